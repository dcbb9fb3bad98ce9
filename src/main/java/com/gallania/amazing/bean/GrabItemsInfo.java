/*
 * Holds one grab record's result code, which AdapterGrabItems reads to choose a cell colour.
 */
package com.gallania.amazing.bean;

/** One grab record: is_win 1 won, 0 lost, -1 an empty slot. */
public class GrabItemsInfo {
    private int is_win;

    public int getIs_win() {
        return is_win;
    }

    public void setIs_win(int is_win) {
        this.is_win = is_win;
    }
}
