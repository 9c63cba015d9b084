// Stand-in for DSBridge (X5 variant): the JS bridge's WebView; no bridge call is used by the app, so it is the stand-in X5 WebView with JavaScript on, as the bridge needs.
package wendu.dsbridge;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;

public class DWebView extends WebView {

    public DWebView(Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
    }

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
    }
}
