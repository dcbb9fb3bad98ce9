/*
 * Builds its view in code as a single WgList, so it needs no layout. The adapter is made first and
 * handed to the list; then setupList runs and page 1 is requested with this fragment as the HTTP
 * callback. A successful answer replaces the adapter's data, while an error leaves the list as it
 * was.
 */
package com.gallania.amazing.base;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import lib.frame.adapter.AdapterBaseList;
import lib.frame.module.http.HttpHelper;
import lib.frame.module.http.HttpResult;
import lib.frame.view.recyclerView.WgList;

/**
 * A fragment showing one list: the adapter from createAdapter(), set up by setupList, filled with
 * the list that loadData(1, helper) brings back.
 */
public abstract class BaseListFragment<T> extends Fragment implements HttpHelper.HttpCallBack {
    protected Context mContext;
    private AdapterBaseList<T> adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getActivity();
        WgList<T> list = new WgList<>(mContext);
        // Kept in a field because the HTTP answer, which arrives later, writes into it.
        adapter = createAdapter();
        list.setAdapter(adapter);
        setupList(list);
        // Runs on every onCreateView, so a recreated view asks for page 1 again.
        loadData(1, new HttpHelper(this));
        return list;
    }

    protected abstract AdapterBaseList<T> createAdapter();

    protected abstract void setupList(WgList<T> list);

    protected abstract void loadData(int page, HttpHelper helper);

    @Override
    @SuppressWarnings("unchecked")
    public <E> void onHttpCallBack(int resultType, int reqID, String res, Object reqObj, HttpResult<E> result) {
        // Any successful answer, whatever its reqID, is cast to List<T> and replaces the whole
        // list, so loadData's request must parse to that type.
        adapter.setData((List<T>) result.getData());
    }

    @Override
    public <E> void onHttpErrorCallBack(int resultType, int reqID, String res, Object reqObj, HttpResult<E> result) {
    }
}
