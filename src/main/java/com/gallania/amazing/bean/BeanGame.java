/*
 * Holds one game's thumb url, jump url and jump type, filled from the server's JSON fields of the
 * same names; it offers only getters.
 */
package com.gallania.amazing.bean;

/** A game on the home list. */
public class BeanGame {
    private String thumb;
    private String jump_url;
    /** 2 opens jump_url in the browser; any other type opens it in H5PageActivity. */
    private int jump_type;

    public String getThumb() {
        return thumb;
    }

    public String getJump_url() {
        return jump_url;
    }

    public int getJump_type() {
        return jump_type;
    }
}
