/*
 * Builds the app's requests to the game server. The base address is a static field read on each
 * call, so tests point it elsewhere before a page loads.
 */
package com.gallania.amazing.logic;

import com.gallania.amazing.bean.BeanGame;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.TreeMap;

import lib.frame.module.http.HttpHelper;

public class LogicUser {
    /** The game server's address: this machine unless set otherwise. */
    public static String server = "http://127.0.0.1:8080";

    public static final int REQ_GAME_LIST = 1;

    /** Asks the server for the home list of games; the answer's data is a List of BeanGame. */
    public static void apiGetGameList(HttpHelper helper) {
        // Posts to /game/list with an empty parameter map. The TypeToken makes the answer's data a
        // List<BeanGame>, and REQ_GAME_LIST tags the answer for the helper's callback.
        helper.post(REQ_GAME_LIST, server + "/game/list", new TreeMap<String, String>(), null, false,
                new TypeToken<List<BeanGame>>() {
                });
    }
}
