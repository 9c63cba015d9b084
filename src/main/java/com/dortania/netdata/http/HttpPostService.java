/*
 * Declares the Retrofit endpoints as RxJava 1 Observables, so each request runs only when the
 * returned Observable is subscribed. Paths are relative and resolve against the base URL of the
 * Retrofit instance that creates the service. Most calls send a request object as the body and
 * wrap the reply in BaseResultEntity. Work-order and logout calls also pass the session token in a
 * "token" header.
 */
package com.dortania.netdata.http;

import com.dortania.netdata.Api.BaseResultEntity;
import com.dortania.netdata.data.BaiduGeoCoderResponseData;
import com.dortania.netdata.data.findpassword.FindPasswordResponseData;
import com.dortania.netdata.data.findpassword.FindPwdRequestData;
import com.dortania.netdata.data.getcode.GetCodeRequestData;
import com.dortania.netdata.data.getcode.GetCodeResponseData;
import com.dortania.netdata.data.gongdandetail.FirstReasonRequestData;
import com.dortania.netdata.data.login.LoginResponseData;
import com.dortania.netdata.data.login.LoginWithCodeRequestData;
import com.dortania.netdata.data.login.LoginWithPwdRequestData;
import com.dortania.netdata.data.login.LogoutRequestData;
import com.dortania.netdata.data.login.LogoutResponseData;
import com.dortania.netdata.data.register.RegisterRequestData;
import com.dortania.netdata.data.register.RegisterResponseData;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 网络请求接口定义
 */
public interface HttpPostService {

    @POST("v1/system/login")
    Observable<BaseResultEntity<RegisterResponseData>> register(@Body RegisterRequestData data);

    /**
     * The verification code requested here is what LoginWithCodeRequestData is later expected to
     * carry to loginWithCode.
     */
    @POST("v1/user/send-verification-code")
    Observable<BaseResultEntity<GetCodeResponseData>> getCode(@Body GetCodeRequestData data);

    /**
     * Both login variants produce LoginResponseData, so callers can handle the result the same way
     * whichever method was used.
     */
    @POST("v2/user/login")
    Observable<BaseResultEntity<LoginResponseData>> loginWithCode(@Body LoginWithCodeRequestData data);

    @POST("v2/user/login-by-password")
    Observable<BaseResultEntity<LoginResponseData>> loginWithPwd(@Body LoginWithPwdRequestData data);

    @POST("v1/user/retrieve-password")
    Observable<BaseResultEntity<FindPasswordResponseData>> findpassword(@Body FindPwdRequestData data);

    /**
     * This and getServiceResultList take the same FirstReasonRequestData body and the same token
     * header, and both yield a plain string array as data. Only their paths differ.
     */
    @POST("v1/work-order/cause-decide-list")
    Observable<BaseResultEntity<String[]>> firstreason(@Header("token") String token, @Body FirstReasonRequestData data);

    @POST("v2/work-order/service-result")
    Observable<BaseResultEntity<String[]>> getServiceResultList(@Header("token") String token, @Body FirstReasonRequestData data);

    @POST("v1/user/logout")
    Observable<BaseResultEntity<LogoutResponseData>> logout(@Header("token") String token, @Body LogoutRequestData data);

    /**
     * Unlike the other endpoints, the reply is not wrapped in BaseResultEntity. The relative path
     * reaches the geocoding service only if the creating Retrofit's base URL points there. A null
     * query value is left out of the URL by Retrofit.
     */
    @GET("geocoder")
    Observable<BaiduGeoCoderResponseData> getGeoCoder(@Query("address") String address, @Query("src") String appname, @Query("output") String output);
}
