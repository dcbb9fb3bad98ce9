// Replacement for the app's frame library (lib.frame), which no registry serves: written from its callers here.
package lib.frame.helper;

import android.content.Context;

import java.util.List;

import lib.frame.adapter.DataAdapter;
import lib.frame.bean.RichListInfo;
import lib.frame.module.http.HttpResult;
import lib.frame.view.swipeRefresh.SwipyRefreshLayout;

public class ListResultHelper {
    private static ListResultHelper instance;

    public static synchronized ListResultHelper getInstance(Context context) {
        if (instance == null) {
            instance = new ListResultHelper();
        }
        return instance;
    }

    /**
     * Puts the page's rows into items (cleared first when reqObj is -1, the first page) and
     * updates the adapter. The refresh layout is left as it is: its caller stops it.
     */
    @SuppressWarnings("unchecked")
    public RichListInfo handleListResult(SwipyRefreshLayout refreshLayout, DataAdapter adapter,
                                         int reqObj, List items, HttpResult result) {
        RichListInfo info = (RichListInfo) result.getData();
        if (reqObj == -1) {
            items.clear();
        }
        if (info != null && info.getList() != null) {
            items.addAll(info.getList());
        }
        adapter.notifyDataSetChanged();
        return info;
    }
}
