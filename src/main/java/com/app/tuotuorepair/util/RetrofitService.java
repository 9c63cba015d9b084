/*
 * Retrofit endpoint declarations. The one method posts a map, serialized by the Gson converter the
 * builders register, with a token header, and returns the raw response body.
 */
package com.app.tuotuorepair.util;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface RetrofitService {


    @POST("v1/common/check-file")
    Call<ResponseBody> safeDownload(@Header("token") String authorization, @Body Map<String, Object> params);
}
