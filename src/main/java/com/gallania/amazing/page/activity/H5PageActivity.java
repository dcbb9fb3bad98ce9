/*
 * Builds a bare WebView page in code, with JavaScript on, and loads one url.
 */
package com.gallania.amazing.page.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import lib.frame.module.ui.UIHelper;

/** Shows the web page at the url it is given. */
public class H5PageActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps links the page follows inside this WebView rather than
        // handing them to a browser.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        // The url is read from the UIHelper.EXTRA_DATA string extra.
        webView.loadUrl(getIntent().getStringExtra(UIHelper.EXTRA_DATA));
    }
}
