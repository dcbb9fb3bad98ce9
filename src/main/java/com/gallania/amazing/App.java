/*
 * Keeps app-wide state that pages reach by casting getApplication(): a ready flag set once
 * onCreate has run, and a user id. isLogin is true exactly while that id is non-null.
 */
package com.gallania.amazing;

import android.app.Application;

public class App extends Application {
    private boolean ready;
    private String userId;

    @Override
    public void onCreate() {
        super.onCreate();
        ready = true;
    }

    /** True once the app's start-up has run. */
    public boolean isReady() {
        return ready;
    }

    /** Nothing in this app signs in: no user is set until someone calls setUserId. */
    public boolean isLogin() {
        return userId != null;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
