/*
 * Fills BaseActivity's hooks for a list page. setLayoutId picks the shared list layout, and
 * initData runs after the views are bound. It sets the title, installs the adapter and only then
 * calls onListReady.
 */
package com.gallania.amazing.base;

import com.gallania.amazing.R;
import com.gallania.amazing.view.widget.WgActionBar;

import lib.frame.adapter.AdapterBase;
import lib.frame.module.ui.BindView;
import lib.frame.view.recyclerView.WgList;

/**
 * A page with an action bar showing getPageTitle() over a list whose adapter comes from
 * createAdapter().
 */
public abstract class BaseListActivity<T> extends BaseActivity {
    @BindView(R.id.base_list_actionbar)
    protected WgActionBar actionBar;

    @BindView(R.id.base_list_list)
    protected WgList<T> listHelper;

    @Override
    protected void setLayoutId() {
        super.setLayoutId();
        // Both @BindView ids must exist in this layout, since bindViews fills the fields from it
        // before initData runs.
        layoutId = R.layout.act_base_list;
    }

    @Override
    protected void initData() {
        super.initData();
        actionBar.setTitle(getPageTitle());
        // Subclasses may override configureList to set more on the list; onListReady runs only
        // after it, so the adapter is already in place.
        configureList(listHelper);
        onListReady();
    }

    protected void configureList(WgList<T> wgList) {
        wgList.setAdapter(createAdapter());
    }

    protected abstract void onListReady();

    protected abstract AdapterBase<T> createAdapter();

    protected abstract String getPageTitle();
}
