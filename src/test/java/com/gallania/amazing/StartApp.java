/*
 * Runs like a Robolectric test but makes no checks of its own. It serves three games from a local
 * GameServer, starts MainActivity against it, and prints the server address, the game count and
 * each home row's image url. It borrows game, homeList and image from HomeTest, so rows are found
 * the same way as in the tests.
 */
package com.gallania.amazing;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.gallania.amazing.logic.LogicUser;
import com.gallania.amazing.page.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import standin.GameServer;

/**
 * The README's start: the stand-in server on this machine is given three games, MainActivity
 * starts against it, and what the home screen shows is printed. Not one of the tests.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class StartApp {
    @Test
    public void start() throws Exception {
        // try-with-resources closes the server even when the wait for rows times out.
        try (GameServer server = new GameServer()) {
            // Set before the activity starts, since the game list request reads this field when it
            // is made.
            LogicUser.server = server.url();
            List<Map<String, Object>> games = Arrays.asList(
                    HomeTest.game(server.url() + "/img/claw.png", "http://h5.test/claw", 1),
                    HomeTest.game(server.url() + "/img/dolls.png", "http://web.test/dolls", 2),
                    HomeTest.game(server.url() + "/img/prize.png", "http://h5.test/prize", 1));
            server.give("/game/list", null, games);
            System.out.println("The stand-in server at " + server.url() + " was given " + games.size() + " games.");

            Activity home = Robolectric.buildActivity(MainActivity.class).setup().get();
            // Blocks until all three rows show, or fails after ten seconds; printing earlier could
            // list fewer rows.
            RecyclerView list = HomeTest.homeList(home, games.size());
            System.out.println("The home screen shows " + list.getChildCount() + " games:");
            for (int row = 0; row < list.getChildCount(); row++) {
                // Each printed url is the game's thumb with the 300 px thumbnail query added.
                System.out.println("  " + (row + 1) + ". image " + HomeTest.image(list, row).getUrl());
            }
        }
    }
}
