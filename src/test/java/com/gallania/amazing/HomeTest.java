/*
 * Robolectric tests of the home list against a local GameServer. Each test points LogicUser.server
 * at a new server, gives it a game list, starts MainActivity and waits until the list shows one
 * row per game. They check that each row's image is the thumb passed through getCosUrl at 300 px.
 * They also check that a tap needs a user id and then opens the game by jump type, and how
 * getCosUrl treats empty urls and queries. StartApp reuses game, homeList and image.
 */
package com.gallania.amazing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.gallania.amazing.base.BaseView;
import com.gallania.amazing.logic.LogicUser;
import com.gallania.amazing.page.activity.H5PageActivity;
import com.gallania.amazing.page.activity.MainActivity;
import com.gallania.amazing.page.activity.login.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lib.frame.view.recyclerView.WgList;
import lib.frame.view.widget.WgShapeImageView;
import standin.GameServer;

/**
 * The h1200dp qualifier gives a tall screen, so every game row can be laid out as a child of the
 * list and counted.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class HomeTest {
    private GameServer server;
    private Activity home;

    @Before
    public void startServer() throws Exception {
        server = new GameServer();
        // Set before any page starts, because the game list request reads LogicUser.server when it
        // is made.
        LogicUser.server = server.url();
    }

    @After
    public void stopServer() {
        server.close();
    }

    static Map<String, Object> game(String thumb, String url, int type) {
        Map<String, Object> game = new HashMap<>();
        game.put("thumb", thumb);
        game.put("jump_url", url);
        game.put("jump_type", type);
        return game;
    }

    /** Starts the app with the server holding games; returns the home list once it shows them. */
    private RecyclerView start(List<?> games) throws InterruptedException {
        // The games must be on the server before the activity is built, because the home page asks
        // for the list while starting.
        server.give("/game/list", null, games);
        home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Returns only once every game has a row, or fails after Waits' ten seconds.
        return homeList(home, games.size());
    }

    /** The home list, once it shows that many rows. */
    static RecyclerView homeList(Activity home, int rows) throws InterruptedException {
        ViewGroup content = home.findViewById(android.R.id.content);
        // The fragment's view is the first child of the content frame; the RecyclerView inside it
        // holds the rows.
        RecyclerView list = ((WgList<?>) content.getChildAt(0)).getListView();
        Waits.until(() -> list.getChildCount() == rows);
        return list;
    }

    static WgShapeImageView image(RecyclerView list, int row) {
        // Walks row to its first child and then that child's first child, where the game image
        // sits in the row layout.
        return (WgShapeImageView) ((ViewGroup) ((ViewGroup) list.getChildAt(row)).getChildAt(0)).getChildAt(0);
    }

    @Test
    public void startShowsEachGameAtItsCosThumb() throws Exception {
        String a = server.url() + "/img/a.png", b = server.url() + "/img/b.png";
        RecyclerView list = start(Arrays.asList(game(a, "", 1), game(b, "", 1)));
        // Each thumb gets the query with ?, as it has none yet, and 300 as the width.
        assertEquals(a + "?imageMogr2/thumbnail/300x", image(list, 0).getUrl());
        assertEquals(b + "?imageMogr2/thumbnail/300x", image(list, 1).getUrl());
    }

    @Test
    public void tapAsksForLoginThenOpensByJumpType() throws Exception {
        RecyclerView list = start(Arrays.asList(
                game("", "http://h5.test/a", 1), game("", "http://web.test/b", 2), game("", "", 1)));

        list.getChildAt(0).findViewById(R.id.item_wawa_root).performClick();
        // With no user id, isLogin is false, so the tap starts LoginActivity and shows the login
        // tip toast instead of opening the game.
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertEquals(home.getString(R.string.a_game_login_tip), ShadowToast.getTextOfLatestToast());

        ((App) home.getApplication()).setUserId("u1");
        // With a user id set, taps open games; row 1 has jump type 2, so it goes out as an
        // ACTION_VIEW of its url.
        list.getChildAt(1).findViewById(R.id.item_wawa_root).performClick();
        // getNextStartedActivity removes the intent it returns, so each check sees only what the
        // click before it started.
        Intent web = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("http://web.test/b", web.getDataString());

        // Row 0 has jump type 1 and opens H5PageActivity; starting that page from the same intent
        // shows its WebView loads the row's url.
        list.getChildAt(0).findViewById(R.id.item_wawa_root).performClick();
        Intent h5 = shadowOf(home).getNextStartedActivity();
        assertEquals(H5PageActivity.class.getName(), h5.getComponent().getClassName());
        Activity page = Robolectric.buildActivity(H5PageActivity.class, h5).setup().get();
        WebView webView = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("http://h5.test/a", shadowOf(webView).getLastLoadedUrl());

        list.getChildAt(2).findViewById(R.id.item_wawa_root).performClick();
        // Row 2 has an empty jump url, and a tap on it starts nothing.
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void cosUrlLeavesEmptyUrlsAndExtendsAQuery() {
        // Both empty and null urls come back unchanged, with no query added.
        assertEquals("", BaseView.getCosUrl("", 300));
        assertNull(BaseView.getCosUrl(null, 300));
        assertEquals("http://c.test/a.png?v=2&imageMogr2/thumbnail/80x", BaseView.getCosUrl("http://c.test/a.png?v=2", 80));
    }
}
