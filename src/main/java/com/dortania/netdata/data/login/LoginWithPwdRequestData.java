package com.dortania.netdata.data.login;

import lombok.Data;

/**
 * 密码登录请求: password is the md5 of what the user typed
 */
@Data
public class LoginWithPwdRequestData {
    String phoneNumber;
    String password;
    String deviceType;
    String deviceId;
}
