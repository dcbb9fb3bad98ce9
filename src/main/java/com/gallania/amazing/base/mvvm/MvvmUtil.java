/*
 * Holds a static image helper that passes the url unchanged to the view's setUrl.
 */
package com.gallania.amazing.base.mvvm;

import lib.frame.view.widget.WgShapeImageView;

public class MvvmUtil {
    /** Loads the image at url into the view; a null url clears it. */
    public static void imageLoader(WgShapeImageView view, String url) {
        view.setUrl(url);
    }
}
