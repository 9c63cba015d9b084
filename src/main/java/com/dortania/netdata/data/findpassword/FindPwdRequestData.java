package com.dortania.netdata.data.findpassword;

import lombok.Data;

/**
 * 找回密码请求: a code sent to the phone and the new password (md5)
 */
@Data
public class FindPwdRequestData {
    String phoneNumber;
    String verificationCode;
    String password;
}
