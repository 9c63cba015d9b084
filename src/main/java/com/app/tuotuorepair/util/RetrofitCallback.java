package com.app.tuotuorepair.util;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Callback of RetrofitFileUtils: a 2xx answer goes to onSuccess, anything else to onFailure;
 * FileResponseBody reports read progress through onLoading.
 */
public abstract class RetrofitCallback<T> implements Callback<T> {

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (response.isSuccessful()) {
            onSuccess(call, response);
        } else {
            onFailure(call, new IOException("HTTP " + response.code() + " " + response.message()));
        }
    }

    public abstract void onSuccess(Call<T> call, Response<T> response);

    /**
     * @param total bytes of the body, -1 when unknown
     * @param progress bytes read so far
     */
    public void onLoading(long total, long progress) {
    }
}
