// Stand-in for the Umeng push SDK: no push service can be reached here, so registration answers without a device token.
package com.umeng.message;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class PushAgent {
    private static PushAgent instance;

    private PushAgent() {
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    /**
     * The SDK counts app starts for its push statistics; with no push service there is nothing to
     * count for.
     */
    public void onAppStart() {
    }

    /**
     * Answers on the main thread, as the SDK does, with a failure: there is no device token.
     */
    public void register(IUmengRegisterCallback callback) {
        new Handler(Looper.getMainLooper()).post(() ->
                callback.onFailure("-1", "push service not available, no device token"));
    }
}
