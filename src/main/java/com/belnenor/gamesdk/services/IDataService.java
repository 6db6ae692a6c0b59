/*
 * Local store for one persistent kick flag.
 */
package com.belnenor.gamesdk.services;

/**
 * Description : 本地数据服务
 */
public interface IDataService {

    boolean getKick();

    void writeKick();
}
