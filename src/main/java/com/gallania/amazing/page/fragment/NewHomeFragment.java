/*
 * Shows BeanGame entries in a WgList, building each cell as an ItemNewHome that holds this
 * fragment, and fetches the list through LogicUser.apiGetGameList with the helper the base list
 * fragment supplies.
 */
package com.gallania.amazing.page.fragment;

import android.content.Context;
import android.support.annotation.NonNull;

import com.gallania.amazing.R;
import com.gallania.amazing.base.BaseListFragment;
import com.gallania.amazing.bean.BeanGame;
import com.gallania.amazing.logic.LogicUser;
import com.gallania.amazing.view.item.ItemNewHome;

import lib.frame.adapter.AdapterBaseList;
import lib.frame.adapter.WgAdapter;
import lib.frame.module.http.HttpHelper;
import lib.frame.view.item.ItemBase;
import lib.frame.view.recyclerView.WgList;

public class NewHomeFragment extends BaseListFragment<BeanGame> {
    @Override
    protected AdapterBaseList<BeanGame> createAdapter() {
        return new WgAdapter<BeanGame>(mContext) {
            @Override
            protected ItemBase<BeanGame> createItem(@NonNull Context context) {
                return new ItemNewHome(context)
                        .setFragment(NewHomeFragment.this)
                        ;
            }
        };
    }

    @Override
    protected void setupList(WgList<BeanGame> list) {
        list.initList(1);
        list.setBackgroundResource(R.mipmap.ic_new_year_bg);
        // Lets cells draw into the list's padding area instead of being clipped at it.
        list.getListView().setClipToPadding(false);
        list.setGridSpace(getResources().getDimensionPixelOffset(R.dimen.new_23px), true);
    }

    @Override
    protected void loadData(int page, HttpHelper helper) {
        // The page argument is not passed on, so every page request makes the same call.
        LogicUser.apiGetGameList(helper);
    }
}
