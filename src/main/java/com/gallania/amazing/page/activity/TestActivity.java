/*
 * Shows a string list that grows at the bottom. Each action-bar event appends a new numbered
 * string, tells the adapter about that one insertion and scrolls to it. Each row is a plain
 * TextView built by an inline adapter item.
 */
package com.gallania.amazing.page.activity;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.gallania.amazing.base.BaseItem;
import com.gallania.amazing.base.BaseListActivity;

import lib.frame.adapter.AdapterBase;
import lib.frame.adapter.ItemAdapter;
import lib.frame.view.item.ItemBase;
import lib.frame.view.recyclerView.WgList;

public class TestActivity extends BaseListActivity<String> {
    @Override
    protected void configureList(WgList<String> wgList) {
        super.configureList(wgList);
        // Rows stack from the end to match the appends made at the list's tail in bindListeners.
        wgList.setStackFromEnd(true);
    }

    @Override
    protected void onListReady() {

    }

    /**
     * This is the suffix for the next appended string, so successive entries read sbsb0, sbsb1 and
     * so on.
     */
    int insertCount = 0;

    @Override
    protected void bindListeners() {
        super.bindListeners();
        actionBar.setOnWgActionBarBaseListener(direction -> {
            listHelper.getList().add("sbsb" + insertCount);
            // The index is read after the add, so a list of 3 becomes 4 and position 3 is reported
            // as the single insertion.
            listHelper.getListView().getAdapter().notifyItemInserted(listHelper.getList().size() - 1);
            listHelper.scrollToPosition(listHelper.getList().size() - 1);
            insertCount++;
        });

    }

    @Override
    protected AdapterBase<String> createAdapter() {
        return new ItemAdapter<String>(context) {
            @Override
            protected ItemBase<String> createItem(@NonNull Context context) {
                return new BaseItem<String>(context){
                    // This field is assigned only in getLayoutView, so setInfo depends on the
                    // layout view having been created first.
                    TextView textView;

                    @Override
                    public void setInfo(@NonNull String info) {
                        showInfo(info);
                    }

                    public void showInfo(@NonNull String info) {
                        textView.setText(info);
                    }

                    @Override
                    protected View getLayoutView() {
                        textView= new TextView(context);
                        return textView;
                    }
                };
            }
        };
    }


    @Override
    protected String getPageTitle() {
        return "测试";
    }
}
