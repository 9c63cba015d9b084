// Stand-in for the Tencent X5 WebView SDK: load progress callback, called by the stand-in WebView from android.webkit's chrome client.
package com.tencent.smtt.sdk;

public class WebChromeClient {

    public void onProgressChanged(WebView view, int newProgress) {
    }
}
