/*
 * Registration screen contract: supplies the three input strings and starts the resend countdown.
 */
package com.app.tuotuorepair.register.v;

import com.app.tuotuorepair.base.IBaseView;

public interface IRegisterView extends IBaseView {
    public String getUserName();

    public String getPhone();

    public String getCodeNum();

    public void startCountDown();

}
