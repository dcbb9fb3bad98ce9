/*
 * Robolectric tests of ActRichListBase2 paging against a local GameServer. The server holds 25
 * rows under /rows with a title field, and test subclasses of the page set url, parser and a 100
 * px row adapter in their constructors. The tests check the first page of 20 and the next page
 * added at the end of the list. They also check a pull from the top that starts again from page
 * one, what happens with no parser or a failed request, and that a failed next page is asked for
 * again.
 */
package com.gallania.amazing.page.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.gallania.amazing.R;
import com.gallania.amazing.Waits;
import com.gallania.amazing.base.BaseItem;
import com.google.gson.reflect.TypeToken;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import lib.frame.adapter.DataAdapter;
import lib.frame.bean.RichListInfo;
import lib.frame.module.http.HttpResult;
import lib.frame.view.item.ItemBase;
import lib.frame.view.recyclerView.RecyclerView;
import lib.frame.view.swipeRefresh.SwipyRefreshLayout;
import standin.GameServer;

@RunWith(RobolectricTestRunner.class)
public class ActRichListBase2Test {
    static String serverUrl;
    private GameServer server;

    /** A list page as a subclass makes one: url, parser and an adapter of 100 px rows. */
    public static class RowsPage extends ActRichListBase2<Map<String, String>, String> {
        /**
         * Counts error callbacks, so a test can wait for a failure to have arrived.
         */
        int failures;

        public RowsPage() {
            url = serverUrl + "/rows";
            // The result type is a string map and each item is a String, so
            // getResult().get("title") and getItems().get(i) can be read directly.
            parser = new TypeToken<RichListInfo<Map<String, String>, String>>() {
            };
            // Every row is a 100 px TextView, which fixes how far the scrolls below move through
            // the list.
            adapter = new DataAdapter<String>(this) {
                @Override
                protected ItemBase<String> createItem(Context context) {
                    return new BaseItem<String>(context) {
                        TextView text;

                        @Override
                        protected View getLayoutView() {
                            text = new TextView(getContext());
                            text.setHeight(100);
                            return text;
                        }

                        @Override
                        public void setInfo(String info) {
                            text.setText(info);
                        }
                    };
                }
            };
        }

        @Override
        public <T> void onHttpErrorCallBack(int resultType, int reqID, String res, Object reqObj, HttpResult<T> result) {
            // The base handling runs first, so the page has already reacted to the failure when
            // the count rises.
            super.onHttpErrorCallBack(resultType, reqID, res, reqObj, result);
            failures++;
        }
    }

    public static class NoParserPage extends RowsPage {
        public NoParserPage() {
            // With no parser set, the page shows its no-parser toast and stops refreshing.
            parser = null;
        }
    }

    public static class MissingPage extends RowsPage {
        public MissingPage() {
            // The server has nothing under this path, so every request from this page fails.
            url = serverUrl + "/missing";
        }
    }

    @Before
    public void startServer() throws Exception {
        server = new GameServer();
        serverUrl = server.url();
        // A title of "first" and 25 rows; the page's result comes from the title map and its items
        // from the rows.
        server.give("/rows", Collections.singletonMap("title", "first"), rowsOf(25));
    }

    @After
    public void stopServer() {
        server.close();
    }

    private static void pullDown(View view) {
        long t = SystemClock.uptimeMillis();
        // A drag from y 10 down to y 400 over 100 ms, which the refresh layout takes as a pull to
        // refresh.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 400, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 400, 0));
    }

    @Test
    public void pagesOnAtTheEndAndRestartsOnAPullFromTheTop() throws Exception {
        RowsPage page = Robolectric.buildActivity(RowsPage.class).setup().get();
        SwipyRefreshLayout refresh = page.findViewById(R.id.act_list_with_actionbar_base_body);
        RecyclerView list = page.findViewById(R.id.act_list_with_actionbar_base_list);
        // The first page holds 20 of the 25 rows; waiting for children as well makes sure they are
        // laid out before scrolling.
        Waits.until(() -> page.getItems().size() == 20 && list.getChildCount() > 0);
        assertFalse(refresh.isRefreshing());
        assertEquals("first", page.getResult().get("title"));

        // The server now answers with a new title, but the page should keep "first" until it
        // starts again from page one.
        server.give("/rows", Collections.singletonMap("title", "second"), rowsOf(25));
        // Scrolls far past the end; reaching the end asks for the next page, which brings the last
        // 5 rows.
        list.scrollBy(0, 100000);
        Waits.until(() -> page.getItems().size() == 25);
        assertEquals("r25", page.getItems().get(24));
        // A next page adds items but leaves the result from page one in place.
        assertEquals("first", page.getResult().get("title"));

        list.scrollToPosition(0);
        // The list must be at its very top, or the drag would scroll the list instead of starting
        // a refresh.
        Waits.until(() -> !list.canScrollVertically(-1));
        pullDown(refresh);
        assertTrue(refresh.isRefreshing());
        Waits.until(() -> !refresh.isRefreshing());
        // A refresh starts again from page one: items go back to 20, and the result now carries
        // the server's new title.
        assertEquals(20, page.getItems().size());
        assertEquals("second", page.getResult().get("title"));
    }

    private static List<String> rowsOf(int n) {
        List<String> rows = new ArrayList<>();
        for (int i = 1; i <= n; i++) {
            rows.add("r" + i);
        }
        return rows;
    }

    @Test
    public void withoutAParserToastsAndStopsRefreshing() {
        NoParserPage page = Robolectric.buildActivity(NoParserPage.class).setup().get();
        // The no-parser toast text, with the refresh spinner off.
        assertEquals("未设置解析类型", ShadowToast.getTextOfLatestToast());
        assertFalse(((SwipyRefreshLayout) page.findViewById(R.id.act_list_with_actionbar_base_body)).isRefreshing());
    }

    @Test
    public void aFailedRequestStopsRefreshing() throws Exception {
        MissingPage page = Robolectric.buildActivity(MissingPage.class).setup().get();
        Waits.until(() -> page.failures == 1);
        // After the failure the spinner is off, and no items were added.
        assertFalse(((SwipyRefreshLayout) page.findViewById(R.id.act_list_with_actionbar_base_body)).isRefreshing());
        assertTrue(page.getItems().isEmpty());
    }

    @Test
    public void aNextPageThatFailedIsAskedForAgain() throws Exception {
        RowsPage page = Robolectric.buildActivity(RowsPage.class).setup().get();
        RecyclerView list = page.findViewById(R.id.act_list_with_actionbar_base_list);
        Waits.until(() -> page.getItems().size() == 20 && list.getChildCount() > 0);
        // Next-page requests go to a path with nothing behind it, so reaching the end brings one
        // failure.
        page.url = serverUrl + "/missing";
        list.scrollBy(0, 100000);
        Waits.until(() -> page.failures == 1);

        page.url = serverUrl + "/rows";
        // Moves off the end, so that the following scroll reaches it again and asks for the next
        // page once more.
        list.scrollBy(0, -50);
        list.scrollBy(0, 100000);
        Waits.until(() -> page.getItems().size() == 25);
        // r21 at position 20 shows the failed page 2 was asked for again rather than skipped.
        assertEquals("r21", page.getItems().get(20));
    }
}
