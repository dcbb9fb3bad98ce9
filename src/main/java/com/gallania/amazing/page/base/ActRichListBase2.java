/*
 * Runs a paged list screen. initData loads page 1, a pull from the top resets to page 1, and
 * load-more asks for the next page, each posted as request id 1 to url with the params map. Every
 * request arms a 10-second message whose only effect is to hide the refresh spinner, and both HTTP
 * callbacks cancel it. Successful pages go through ListResultHelper into the shared items list,
 * and the first page's detail is kept as result. adapter must be set before initData, and nothing
 * is requested without parser.
 */
package com.gallania.amazing.page.base;

import android.os.Message;
import android.widget.LinearLayout;

import com.google.gson.reflect.TypeToken;
import com.gallania.amazing.R;
import com.gallania.amazing.base.BaseActivity;
import com.gallania.amazing.view.widget.WgActionBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import lib.frame.adapter.DataAdapter;
import lib.frame.bean.RichListInfo;
import lib.frame.util.ToastUtil;
import lib.frame.module.http.HttpHelper;
import lib.frame.module.http.HttpResult;
import lib.frame.module.ui.BindView;
import lib.frame.view.recyclerView.RecyclerView;
import lib.frame.view.swipeRefresh.SwipyRefreshLayout;
import lib.frame.view.swipeRefresh.SwipyRefreshLayoutDirection;

/**
 * 列表父类
 */
public class ActRichListBase2<A, B> extends BaseActivity {

    @BindView(id = R.id.act_list_with_actionbar_base_root)
    protected LinearLayout rootLayout;

    @BindView(id = R.id.act_list_with_actionbar_base_actionbar)
    protected WgActionBar actionBar;

    @BindView(id = R.id.act_list_with_actionbar_base_body)
    protected SwipyRefreshLayout refreshLayout;

    @BindView(id = R.id.act_list_with_actionbar_base_list)
    protected RecyclerView recyclerView;

    protected String url;

    /**
     * A TreeMap keeps its keys sorted, and page and pageSize are overwritten by each put, so the
     * same map is reused for every request.
     */
    protected Map<String, String> params = new TreeMap<>();

    public DataAdapter adapter;

    /**
     * When this is null, requestPage sends nothing and shows a toast instead.
     */
    protected TypeToken parser;

    /**
     * This holds only the first page's detail and stays null until a first-page request succeeds
     * with non-null info.
     */
    protected A result;

    /**
     * The same list instance is given to the adapter and to ListResultHelper, so the helper works
     * on the list the adapter displays.
     */
    protected List<B> items = new ArrayList<>();

    /**
     * When true, a request is sent only once app.isReady() returns true; otherwise the call just
     * hides the spinner.
     */
    protected boolean useCache;

    @Override
    protected void bindViews() {
        super.bindViews();
        rootLayout = findViewById(R.id.act_list_with_actionbar_base_root);
        actionBar = findViewById(R.id.act_list_with_actionbar_base_actionbar);
        refreshLayout = findViewById(R.id.act_list_with_actionbar_base_body);
        recyclerView = findViewById(R.id.act_list_with_actionbar_base_list);
    }

    @Override
    protected void initData() {
        super.initData();
        loadFirstPage();
    }

    protected void loadFirstPage() {
        params.put("pageSize", "20");
        // adapter must already be non-null here, because setData is called on it directly.
        recyclerView.setAdapter(adapter);
        adapter.setData(items);
        refreshLayout.setRefreshing(true);
        requestPage();
    }

    @Override
    protected void onPostCreate() {
        super.onPostCreate();

    }

    private final int startPage = 1;
    /**
     * This starts at 1, is reset by a top refresh, is advanced by load-more and is moved back when
     * a later page fails.
     */
    private int pageIndex = startPage;

    public void requestPage() {
        // 超时后收起刷新状态
        handler.sendEmptyMessageDelayed(timeoutMsg, 10000);
        // Take useCache true with the app not ready: the request is skipped with no toast, since a
        // parser is set, and only the spinner is hidden.
        if (parser != null && (!useCache || app.isReady())) {
            params.put("page", pageIndex + "");
            // -1 is passed for the first page and 200 for later ones, and the callbacks compare
            // reqObj with -1 to tell the first page apart.
            httpClient().post(
                    1, url, params,
                    pageIndex == startPage ? -1 : 200, false,
                    parser);
            return;
        }
        if (parser == null) {
            ToastUtil.show(context, "未设置解析类型");
        }

        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
    }

    /**
     * The field is final and set from a literal, which makes it a constant that can serve as a
     * case label in handleMessage.
     */
    private final int timeoutMsg = 100000;

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case timeoutMsg:
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
                break;
        }
    }

    @Override
    protected void bindListeners() {
        super.bindListeners();
        refreshLayout.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipyRefreshLayoutDirection direction) {
                // Only the top direction is handled, and further pages are requested by the
                // RecyclerView load-more listener.
                if (direction == SwipyRefreshLayoutDirection.TOP) {
                    pageIndex = startPage;
                    requestPage();
                }
            }
        });
        recyclerView.setOnRecyclerViewListener(new RecyclerView.OnRecyclerViewListener() {
            @Override
            public void onLoadMore() {
                // The page index advances before the request; onHttpErrorCallBack moves it back if
                // that request fails, so the next load-more asks for the same page again.
                pageIndex++;
                requestPage();
            }
        });

    }

    @Override
    protected void setLayoutId() {
        super.setLayoutId();
        layoutId = R.layout.act_list_with_actionbar_base;
    }

    public A getResult() {
        return result;
    }


    public List<B> getItems() {
        return items;
    }

    public void onDataReady() {

    }

    @Override
    public void onHttpCallBack(
            int resultType, int reqID, String res,
            Object reqObj, HttpResult result) {
        super.onHttpCallBack(resultType, reqID, res, reqObj, result);
        handler.removeMessages(timeoutMsg);
        // The spinner is hidden for request 1 whether or not the result is a success.
        if (reqID == 1 && refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }

        if (resultType == HttpHelper.RESULT_SUCCESS) {
            switch (reqID) {
                case 1:
                    //把实际结果转成列表格式
                    RichListInfo richListInfo
                            = lib.frame.helper.ListResultHelper.getInstance(context)
                            .handleListResult(refreshLayout, adapter, (int) reqObj, items, result);
                    // A reqObj of -1 marks the first page, whose detail replaces result, while
                    // later pages leave result unchanged.
                    if ((int) reqObj == -1 && richListInfo != null) {
                        this.result = (A) richListInfo.getDetail();
                    }
                    // This runs after every successful page, first or later, once handleListResult
                    // has returned.
                    onDataReady();
                    break;
            }
        }
    }

    @Override
    public <T> void onHttpErrorCallBack(int resultType,
                                        int reqID, String res, Object reqObj,
                                        HttpResult<T> result) {
        super.onHttpErrorCallBack(resultType, reqID, res, reqObj, result);
        handler.removeMessages(timeoutMsg);
        if (reqID == 1 && refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        // A failed first page leaves pageIndex at startPage, because that index was reset rather
        // than advanced.
        if (reqID == 1 && (int) reqObj != -1) {
            pageIndex--;
        }
    }

}
