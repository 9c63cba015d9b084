/*
 * Builds a request map by chained add calls and carries the auth token read from SaveCache when
 * the object is created.
 */
package com.app.tuotuorepair.http;

import android.text.TextUtils;

import com.app.tuotuorepair.util.SaveCache;

import java.util.HashMap;
import java.util.Map;

public class RequestParams {
    private HashMap<String, Object> params = new HashMap<>();

    private String token;

    public RequestParams() {
        token = SaveCache.getToken();
    }

    public RequestParams add(String key, Object object) {
        params.put(key, object);
        return this;
    }

    public String getToken() {
        // An empty token at construction is read again from SaveCache, so a token saved after
        // construction is still used.
        if (TextUtils.isEmpty(token)) {
            return SaveCache.getToken();
        }
        return token;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    public Map<String, Object> getOrgParams() {
        // Puts orgId into the same map, so this changes params, and repeat calls overwrite the one
        // key.
        add("orgId", SaveCache.getOrgid());
        return params;
    }
}
