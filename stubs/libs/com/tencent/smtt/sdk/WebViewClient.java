// Stand-in for the Tencent X5 WebView SDK: page navigation callbacks, called by the stand-in WebView from android.webkit's client.
package com.tencent.smtt.sdk;

public class WebViewClient {

    /**
     * False lets the WebView load the URL itself.
     */
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    public void onPageFinished(WebView view, String url) {
    }
}
