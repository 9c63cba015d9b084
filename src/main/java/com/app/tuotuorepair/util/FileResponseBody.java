/*
 * Decorates an OkHttp ResponseBody so that each read from its source reports the running byte
 * total to a RetrofitCallback's onLoading. Content type and length come straight from the wrapped
 * body.
 */
package com.app.tuotuorepair.util;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

/**
 * Wraps a response body and reports to the callback how much of it has been read.
 */
public class FileResponseBody<T> extends ResponseBody {
    private final ResponseBody body;
    private final RetrofitCallback<T> callback;
    private BufferedSource source;

    public FileResponseBody(ResponseBody body, RetrofitCallback<T> callback) {
        this.body = body;
        this.callback = callback;
    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public long contentLength() {
        return body.contentLength();
    }

    @Override
    public BufferedSource source() {
        // The source is built once and cached, so every read goes through one counter; a new
        // wrapper per call would restart the count at zero.
        if (source == null) {
            source = Okio.buffer(new ForwardingSource(body.source()) {
                long read = 0;

                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    long n = super.read(sink, byteCount);
                    // -1 marks end of stream and is not counted. Example: reads of 8192 then 4000
                    // bytes of a 12192-byte body report (12192, 8192), then (12192, 12192).
                    if (n != -1) {
                        read += n;
                        callback.onLoading(contentLength(), read);
                    }
                    return n;
                }
            });
        }
        return source;
    }
}
