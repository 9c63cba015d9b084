/*
 * Contract the login presenters call on their screen. They read the user name, password or code,
 * and report results by opening the main screen, enterprise choice or a countdown.
 */
package com.app.tuotuorepair.login.v;

import com.app.tuotuorepair.base.IBaseView;
import com.dortania.netdata.data.login.ChooseEnterpriseResponse;

public interface IUserLoginView extends IBaseView {

    String getUserName();

    String getPassWord();

    String getCode();

    void goMainActicvity(String successMsg);

    void goChooseEnterprise(ChooseEnterpriseResponse data);




    void startCountDown();

}
