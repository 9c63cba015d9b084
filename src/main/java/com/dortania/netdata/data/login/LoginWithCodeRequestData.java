/*
 * Carries the phone, received code and device fields for a code login.
 */
package com.dortania.netdata.data.login;

import lombok.Data;

/**
 * 短信验证码登录请求
 */
@Data
public class LoginWithCodeRequestData {
    String phoneNumber;
    String verificationCode;
    String deviceType;
    String deviceId;
}
