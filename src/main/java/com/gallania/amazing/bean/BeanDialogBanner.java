/*
 * Holds a banner's fields, filled by Gson from the JSON keys thumb, type and jump_url, as
 * DlgBannerTest does; it has getters only.
 */
package com.gallania.amazing.bean;

/** The banner that DlgBanner shows. */
public class BeanDialogBanner {
    private String thumb;
    /** 1 opens jump_url on a tap on the image. */
    private int type;
    private String jump_url;

    public String getThumb() {
        return thumb;
    }

    public int getType() {
        return type;
    }

    public String getJump_url() {
        return jump_url;
    }
}
