/*
 * Wraps a web view and a thin progress bar in one layout so pages can be shown with loading
 * feedback and navigation events. loadUrl configures the page settings, starts the load and
 * installs two clients. The chrome client drives the progress bar and the optional
 * DownLoadFinishCallBack. The view client keeps link navigation inside this view and, when a page
 * finishes, reports the text after "#/" and the page title through CallBack. isLoadFinish is
 * shared between loadUrl and the chrome client, so finish() fires at most once per loadUrl call.
 */
package com.app.tuotuorepair.base.webview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.tuotuorepair.R;
import com.orhanobut.logger.Logger;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import wendu.dsbridge.DWebView;

public class MyWebNoScollView extends LinearLayout {
    private DWebView myWebVew;
    private SpringProgressView mPro;
    private Context mContext;
    private WebSettings webSettings;
    private TextView mTv;
    /**
     * Optional listener; every use checks it for null, so passing null to setCallBack simply stops
     * the notifications.
     */
    public CallBack mCallBack;
    private String mBaseUrl;
    /**
     * Cleared by loadUrl and set by the first progress report of 100, so any later reports of 100
     * for the same load do not call finish() again.
     */
    private boolean isLoadFinish;
    private String mLabel;

    public MyWebNoScollView(Context context) {
        super(context);
        mContext = context;
        initView();
    }


    public MyWebNoScollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    public DWebView getWebView() {
        return myWebVew;
    }

    public interface CallBack {
        void goLabel(String labelName);

        void getTitle(String title);
    }

    public void setCallBack(CallBack callBack) {
        mCallBack = callBack;
    }


    public MyWebNoScollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    private void initView() {
        // Inflating with this as root attaches the layout's children directly; the ids webview,
        // pro and text must exist in that layout or the fields below stay null.
        inflate(getContext(), R.layout.myweb_noscoll_view, this);
        myWebVew = findViewById(R.id.webview);
        mPro = findViewById(R.id.pro);
        mTv = findViewById(R.id.text);
    }


    protected DWebView getMyWebVew() {
        return myWebVew;
    }

    public void loadUrl(String url) {
        isLoadFinish=false;
        mBaseUrl = url;
        // Cached here because onPageFinished reads webSettings, so it is only usable once loadUrl
        // has run.
        webSettings = myWebVew.getSettings();
        //如果访问的页面中有Javascript，则WebView必须设置支持Javascript
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setAppCacheEnabled(false);
        webSettings.setCacheMode(0);
        myWebVew.loadUrl(url);
        myWebVew.setVerticalScrollBarEnabled(false); //滚动条
        myWebVew.setHorizontalScrollBarEnabled(false); //滚动条
        myWebVew.setVisibility(View.VISIBLE);
        myWebVew.setWebChromeClient(new MyWebNoScollView.FinishClient());
        myWebVew.setWebViewClient(new MyWebNoScollView.MyTooMyWebViewClient());
    }

    private class FinishClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // The bar is hidden on completion whether or not finish() was already reported.
            if (newProgress == 100) mPro.setVisibility(GONE);
            if (newProgress == 100&&!isLoadFinish) {
                isLoadFinish = true;
                if(downLoadCallBack!= null){
                   downLoadCallBack.finish();
                }
            }

            // Below 100 the bar is shown again and updated; setCurrentCount clamps to the bar's
            // maximum (100 by default) and redraws.
            if (newProgress < 100) {
                mPro.setVisibility(VISIBLE);
                mPro.setCurrentCount(newProgress);
                if(downLoadCallBack!= null){
                    downLoadCallBack.progress(newProgress);
                }
            }

        }
    }

    //Web视图
    private class MyTooMyWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the url in this same view and returning true claims the navigation, so a
            // clicked link replaces this view's page instead of getting the default handling.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            Logger.d(url);

            if (!TextUtils.isEmpty(url)) {
                if (mCallBack != null)
                    mCallBack.goLabel(getJumpUrlTitle(url));
            }

            // Image loading is switched back on after each finished page, and auto-loading is
            // enabled if it was off.
            webSettings.setBlockNetworkImage(false);
            if (!webSettings.getLoadsImagesAutomatically())
                webSettings.setLoadsImagesAutomatically(true);//加载图片
            if (mCallBack != null)
                mCallBack.getTitle(view.getTitle());


        }

    }

    /**
     * Returns everything after the first "#/", or an empty string when there is none; it is only reached with a non-empty url.
     */
    private String getJumpUrlTitle(String url){
        int index = url.indexOf("#/");
        // For "a#/b", index is 1, so the substring starts at 3 and yields "b".
        return   index < 0 ? "" : url.substring(index + 2, url.length());
    }



    public interface DownLoadFinishCallBack{
        void finish();
        void progress(int progress);
    }

    /**
     * Optional progress listener; both uses check it for null, and progress() only receives values
     * below 100.
     */
    private DownLoadFinishCallBack downLoadCallBack;

    public void setDownLoadCallBack(DownLoadFinishCallBack downLoadCallBack) {
        this.downLoadCallBack = downLoadCallBack;
    }
}
