package com.dortania.netdata.data.login;

import lombok.Data;

/**
 * 登录结果: the session token and the user's id
 */
@Data
public class LoginResponseData {
    String token;
    String uid;
}
