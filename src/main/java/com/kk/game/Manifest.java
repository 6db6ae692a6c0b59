/*
 * Declares one custom permission name as a constant, nested the way Android's generated
 * Manifest.permission class is.
 */
package com.kk.game;

/**
 * Description : 权限类
 */

public final class Manifest {
    /**
     * 穿山甲
     */
    public static final class permission {
        public static final String TT_PANGOLIN = "com.yahanxuan.jhss.openadsdk.permission.TT_PANGOLIN";
    }
}
