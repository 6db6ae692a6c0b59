/*
 * Base for SDK screens. onCreate sets the layout from getLayoutId, then calls initViews,
 * initListener and initData in that order, so views exist before they are wired or filled.
 */
package com.belnenor.gamesdk.mvpbase;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

/**
 * Description : SDK界面基类
 */
public abstract class SdkBaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initViews();
        initListener();
        initData();
    }

    public abstract int getLayoutId();

    public abstract void initViews();

    public abstract void initListener();

    public abstract void initData();

    public abstract void processClick(View v);

    /**
     * Shorthand for findViewById; it gives null if the id is not in the layout set by getLayoutId.
     */
    public View $(int id) {
        return findViewById(id);
    }
}
