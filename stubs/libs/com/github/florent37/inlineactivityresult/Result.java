// Stand-in for InlineActivityResult's Result: the request code, result code and data of a finished activity.
package com.github.florent37.inlineactivityresult;

import android.content.Intent;

public class Result {
    private final int requestCode;
    private final int resultCode;
    private final Intent data;

    public Result(int requestCode, int resultCode, Intent data) {
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.data = data;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public int getResultCode() {
        return resultCode;
    }

    public Intent getData() {
        return data;
    }
}
