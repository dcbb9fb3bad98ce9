/*
 * Base for the app's pages. It fixes the set-up steps of onCreate and gives subclasses a context,
 * the App and a main-thread Handler. It also makes each page the callback of the HttpHelper
 * clients it creates. Subclasses override only the hooks they need; handleMessage and both HTTP
 * callbacks do nothing unless overridden.
 */
package com.gallania.amazing.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.gallania.amazing.App;

import lib.frame.module.http.HttpHelper;
import lib.frame.module.http.HttpResult;
import lib.frame.module.ui.UIHelper;

/**
 * Page base: onCreate runs setLayoutId, shows layoutId, then bindViews, bindListeners, initData and
 * onPostCreate, in that order.
 */
public abstract class BaseActivity extends Activity implements HttpHelper.HttpCallBack {
    protected Context context;
    protected App app;
    protected int layoutId;
    /**
     * Bound to the main looper, so messages sent from any thread reach handleMessage on the UI
     * thread. Returning true marks each message as handled.
     */
    protected final Handler handler = new Handler(Looper.getMainLooper(), msg -> {
        handleMessage(msg);
        return true;
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        app = (App) getApplication();
        // A subclass must set layoutId here, because setContentView reads it on the very next
        // line.
        setLayoutId();
        setContentView(layoutId);
        bindViews();
        bindListeners();
        initData();
        onPostCreate();
    }

    protected void setLayoutId() {
    }

    /** Puts the views into the @BindView fields and applies @OnClick. */
    protected void bindViews() {
        // The decor view holds the layout only after setContentView, which onCreate calls just
        // before this.
        UIHelper.inject(this, getWindow().getDecorView());
    }

    protected void bindListeners() {
    }

    protected void initData() {
    }

    protected void onPostCreate() {
    }

    public void handleMessage(Message msg) {
    }

    /** Answers come back to onHttpCallBack or onHttpErrorCallBack. */
    protected HttpHelper httpClient() {
        // Each call makes a new helper that always reports back to this page, so answers are told
        // apart by reqID.
        return new HttpHelper(this);
    }

    @Override
    public <T> void onHttpCallBack(int resultType, int reqID, String res, Object reqObj, HttpResult<T> result) {
    }

    @Override
    public <T> void onHttpErrorCallBack(int resultType, int reqID, String res, Object reqObj, HttpResult<T> result) {
    }
}
