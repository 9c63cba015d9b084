/*
 * Logs a user in and decides which organization they enter. Password or code login sends a
 * request, and its success stores the token and uid in SaveCache and then calls getList. getList
 * fetches the user's enterprises. It enters the only one, or the one this uid last used as
 * recorded in the local database, or else asks the UI to choose. saveUserInfo copies the chosen
 * enterprise and staff data into SaveCache and records that organization as the uid's last one.
 */
package com.app.tuotuorepair.login.m;

import android.content.Context;
import android.text.TextUtils;

import com.app.tuotuorepair.dao.DaoSession;
import com.app.tuotuorepair.dao.UserDaoManager;
import com.app.tuotuorepair.dao.UserEntity;
import com.app.tuotuorepair.dao.UserEntityDao;
import com.app.tuotuorepair.http.RequestParams;
import com.app.tuotuorepair.http.SaaSCallback;
import com.app.tuotuorepair.http.SaaSHttpService;
import com.app.tuotuorepair.http.TTHttp;
import com.app.tuotuorepair.util.MD5Util;
import com.app.tuotuorepair.util.SaveCache;
import com.app.tuotuorepair.util.SpUtil;
import com.dortania.netdata.Api.RxAppCompatActivity;
import com.dortania.netdata.data.getcode.GetCodeRequestData;
import com.dortania.netdata.data.getcode.GetCodeResponseData;
import com.dortania.netdata.data.login.ChooseEnterpriseList;
import com.dortania.netdata.data.login.ChooseEnterpriseResponse;
import com.dortania.netdata.data.login.LoginResponseData;
import com.dortania.netdata.data.login.LoginWithCodeRequestData;
import com.dortania.netdata.data.login.LoginWithPwdRequestData;
import com.dortania.netdata.http.HttpManager;
import com.dortania.netdata.listener.HttpOnNextListener;
import com.dortania.netdata.postapi.GetCodePostApi;
import com.dortania.netdata.postapi.LoginWithCodePostApi;
import com.dortania.netdata.postapi.LoginWithPwdPostApi;

import java.util.List;

import rx.Observable;

public class UserModel implements IUserModel {

    /**
     * Every call overwrites these fields, and the shared response listeners read them when replies
     * arrive, so the most recent caller gets the results.
     */
    private onLoginListener onLoginListener;
    private onGetCodeLostener onGetCodeListener;
    /**
     * Set by login, loginWithCode and getList, and used by saveUserInfo to open the database;
     * getCode leaves it unchanged.
     */
    private Context context;

    private ChooseEnterpriseResponse mChooseEnterpriseResponse;

    @Override
    public void login(Context context, String username, String password, onLoginListener onLoginListener) {
        this.context = context;
        this.onLoginListener = onLoginListener;

        // The context must be an RxAppCompatActivity, or this cast throws ClassCastException.
        LoginWithPwdPostApi mLoginWithPwdPostApi = new LoginWithPwdPostApi(onLoginNextListener, (RxAppCompatActivity) context);
        LoginWithPwdRequestData requestData = new LoginWithPwdRequestData();
        requestData.setPhoneNumber(username);
        // The password goes through MD5Util.md5Decode32 before sending; the phone number is sent
        // as typed.
        requestData.setPassword(MD5Util.md5Decode32(password));
        requestData.setDeviceType("1");
        // A device id is sent only when a non-empty umeng_token is stored in preferences.
        if (!TextUtils.isEmpty(SpUtil.getString("umeng_token", ""))) {
            requestData.setDeviceId(SpUtil.getString("umeng_token", ""));
        }
        mLoginWithPwdPostApi.setBuild(requestData);
        mLoginWithPwdPostApi.setShowProgress(false);
        mLoginWithPwdPostApi.setBaseUrl("https://api.service.example/api/app/");
        HttpManager.getInstance().doHttpDeal(mLoginWithPwdPostApi);
    }

    @Override
    public void loginWithCode(Context context, String username, String code, onLoginListener onLoginListener) {
        this.context = context;
        this.onLoginListener = onLoginListener;

        LoginWithCodePostApi mLoginWithCodePostApi = new LoginWithCodePostApi(onLoginNextListener, (RxAppCompatActivity) context);
        LoginWithCodeRequestData requestData = new LoginWithCodeRequestData();
        requestData.setPhoneNumber(username);
        // Same flow as login, but the verification code replaces the password and is sent without
        // hashing.
        requestData.setVerificationCode(code);
        requestData.setDeviceType("1");
        if (!TextUtils.isEmpty(SpUtil.getString("umeng_token", ""))) {
            requestData.setDeviceId(SpUtil.getString("umeng_token", ""));
        }
        mLoginWithCodePostApi.setBuild(requestData);
        mLoginWithCodePostApi.setShowProgress(false);
        mLoginWithCodePostApi.setBaseUrl("https://api.service.example/api/app/");
        HttpManager.getInstance().doHttpDeal(mLoginWithCodePostApi);
    }

    @Override
    public void getCode(Context context, String username, onGetCodeLostener onGetCodeLostener) {
        // Only the code listener is stored; the context is used just to build this request.
        this.onGetCodeListener = onGetCodeLostener;

        GetCodePostApi getCode = new GetCodePostApi(onGetCodeNextListener, (RxAppCompatActivity) context);
        GetCodeRequestData data = new GetCodeRequestData();
        data.setPhoneNumber(username);
        data.setType("2");
        getCode.setBuild(data);
        getCode.setShowProgress(false);
        getCode.setBaseUrl("https://api.service.example/api/app/");
        HttpManager.getInstance().doHttpDeal(getCode);
    }

    HttpOnNextListener onLoginNextListener = new HttpOnNextListener<LoginResponseData>() {

        @Override
        public void onNext(LoginResponseData mLoginResponseData) {
            // The token is saved before getList so that its new RequestParams reads this token
            // from SaveCache.
            SaveCache.setToken(mLoginResponseData.getToken());
            SaveCache.setUid(mLoginResponseData.getUid());
            // Uses the context field saved by the latest login call.
            getList(context);
        }

        @Override
        public void onNext(LoginResponseData mLoginResponseData, int entityCode) {
            super.onNext(mLoginResponseData, entityCode);
        }

        @Override
        public void onError(int errorCode, Throwable mThrowable) {
            super.onError(errorCode, mThrowable);
            if (onLoginListener != null) {
                // Failures report the throwable's message to the current login listener.
                onLoginListener.loginFail(mThrowable.getMessage());
            }
        }
    };

    HttpOnNextListener onGetCodeNextListener = new HttpOnNextListener<GetCodeResponseData>() {

        @Override
        public void onNext(GetCodeResponseData data) {
            // Success passes no data along; the caller is only told that the code was sent.
            if (onGetCodeListener != null) {
                onGetCodeListener.getCodeSuccess();
            }
        }

        @Override
        public void onNext(GetCodeResponseData data, int entityCode) {
            super.onNext(data, entityCode);
        }

        @Override
        public void onError(int errorCode, Throwable mThrowable) {
            super.onError(errorCode, mThrowable);
            if (onGetCodeListener != null) {
                onGetCodeListener.getCodeFail(mThrowable.getMessage());
            }
        }
    };

    public void getList(final Context context) {
        this.context = context;
        TTHttp.post(((RxAppCompatActivity) context), new SaaSCallback<ChooseEnterpriseResponse>() {
            @Override
            public Observable postApi(SaaSHttpService httpService) {
                RequestParams requestParams = new RequestParams();
                // Only the token goes with this request; getParams adds no orgId, since no
                // organization is chosen yet.
                return httpService.getEnterpriseList(requestParams.getToken(), requestParams.getParams());
            }

            @Override
            public void onError(int errorCode, Throwable mThrowable) {
                super.onError(errorCode, mThrowable);
                if (onLoginListener != null) {
                    onLoginListener.loginFail(mThrowable.getMessage());
                }
            }

            @Override
            public void onNext(ChooseEnterpriseResponse mChooseEnterpriseResponse) {
                UserModel.this.mChooseEnterpriseResponse = mChooseEnterpriseResponse;
                // A null response, a null list or an empty list all end in loginFail with the
                // fixed message.
                if (UserModel.this.mChooseEnterpriseResponse != null && UserModel.this.mChooseEnterpriseResponse.getList() != null && UserModel.this.mChooseEnterpriseResponse.getList().size() > 0) {
                    if (UserModel.this.mChooseEnterpriseResponse.getList().size() == 1) {
                        // With exactly one enterprise, its orgId is also stored as
                        // login_first_org_id, it is saved as index 0 and the home screen opens.
                        SpUtil.putString("login_first_org_id", UserModel.this.mChooseEnterpriseResponse.getList().get(0).getOrgId());
                        saveUserInfo(UserModel.this.mChooseEnterpriseResponse, 0);
                        if (onLoginListener != null) {
                            onLoginListener.goHomeActivty(UserModel.this.mChooseEnterpriseResponse.getList().get(0).getIsFacilitator());
                        }
                    } else {
                        //查询本地数据库uid存不存在
                        List<UserEntity> userInfoList = UserDaoManager.getInstance(context).getDaoSession().getUserEntityDao().loadAll();
                        String localLastOrgId = null;
                        int selected = -1;
                        if (userInfoList != null && userInfoList.size() != 0) {
                            for (int i = 0; i < userInfoList.size(); i++) {
                                // The first stored row whose uid equals the login uid gives the
                                // last orgId; with no match it stays null, and equals(null) is
                                // false, so selected stays -1.
                                if (userInfoList.get(i).getUid().equals(SaveCache.getUid())) {
                                    localLastOrgId = userInfoList.get(i).getLast_orgid();
                                    break;
                                }
                            }
                            for (int j = 0; j < UserModel.this.mChooseEnterpriseResponse.getList().size(); j++) {
                                // Example: orgIds A, B and C with a stored last orgId of B give
                                // selected 1, and the user enters B without choosing.
                                if (UserModel.this.mChooseEnterpriseResponse.getList().get(j).getOrgId().equals(localLastOrgId)) {
                                    selected = j;
                                    break;
                                }
                            }
                        }
                        // selected stays -1 when the database is empty, the uid has no row or the
                        // last organization is no longer listed; the UI then gets the full list to
                        // choose from.
                        if (selected != -1) {
                            saveUserInfo(UserModel.this.mChooseEnterpriseResponse, selected);
                            if (onLoginListener != null) {
                                onLoginListener.goHomeActivty(UserModel.this.mChooseEnterpriseResponse.getList().get(selected).getIsFacilitator());
                            }
                        } else {
                            if (onLoginListener != null) {
                                onLoginListener.goChooseEnterprise(UserModel.this.mChooseEnterpriseResponse);
                            }
                        }
                    }
                } else {
                    if (onLoginListener != null) {
                        onLoginListener.loginFail("企业列表为空");
                    }
                }
            }
        });
    }

    private void saveUserInfo(ChooseEnterpriseResponse mChooseEnterpriseResponse, int position) {
        // position must be a valid index into the response list.
        ChooseEnterpriseList mChooseEnterpriseList = mChooseEnterpriseResponse.getList().get(position);
        SaveCache.setIsLogin(true);
        SaveCache.setOrgName(mChooseEnterpriseList.getOrgName());
        SaveCache.setOrgid(mChooseEnterpriseList.getOrgId());
        SaveCache.setOrgCode(mChooseEnterpriseList.getOrgCode());
        SaveCache.setIsFuWuShang(mChooseEnterpriseList.getIsFacilitator());
        SaveCache.setEmployer(mChooseEnterpriseList.getEmployer());
        // With staff data present the uid is replaced by the staff uid, and the database lookup
        // below uses that value; without it the uid from the login response stays.
        if (mChooseEnterpriseList.getStaff() != null) {
            SaveCache.setUid(mChooseEnterpriseList.getStaff().getUid());
            SaveCache.setStaffName(mChooseEnterpriseList.getStaff().getStaffName());
            SaveCache.setRole(mChooseEnterpriseList.getStaff().getRole());
            SaveCache.setDep(mChooseEnterpriseList.getStaff().getDep());
            SaveCache.setDepId(mChooseEnterpriseList.getStaff().getDepId());
            SaveCache.setCsPhoneTitle(mChooseEnterpriseList.getStaff().getCsPhoneTitle());
            SaveCache.setCsPhone(mChooseEnterpriseList.getStaff().getCsPhone());
            SaveCache.setCreatOrder(mChooseEnterpriseList.getStaff().getCreateWorkOrder());
            SaveCache.setPhone(mChooseEnterpriseList.getStaff().getPhoneNumber());
        }
        DaoSession mDaoSession = UserDaoManager.getInstance(context).getDaoSession();
        // The row for this uid is created, or its first match updated, with the chosen orgId, so
        // the next multi-enterprise login can skip the chooser.
        List<UserEntity> userInfoList = mDaoSession.queryBuilder(UserEntity.class).where(UserEntityDao.Properties.Uid.eq(SaveCache.getUid())).list();
        if (userInfoList == null || userInfoList.size() == 0) {
            UserEntity mUserEntity = new UserEntity();
            mUserEntity.setUid(SaveCache.getUid());
            mUserEntity.setLast_orgid(SaveCache.getOrgid());
            mDaoSession.insertOrReplace(mUserEntity);
        } else {
            UserEntity userEntity = userInfoList.get(0);
            userEntity.setLast_orgid(SaveCache.getOrgid());
            mDaoSession.update(userEntity);
        }
    }
}
