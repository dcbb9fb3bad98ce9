/*
 * Static helper that adds a thumbnail-scaling query to image urls.
 */
package com.gallania.amazing.base;

import lib.frame.utils.StringUtils;

public class BaseView {
    /** The COS url of the image scaled to px wide; an empty url stays as it is. */
    public static String getCosUrl(String url, int px) {
        if (StringUtils.isEmpty(url)) {
            return url;
        }
        // A url that already has a query gets & instead of ?: a.png?v=2 with 80 gives
        // a.png?v=2&imageMogr2/thumbnail/80x.
        return url + (url.contains("?") ? "&" : "?") + "imageMogr2/thumbnail/" + px + "x";
    }
}
