/*
 * Phone number and code type sent when asking for a verification code.
 */
package com.dortania.netdata.data.getcode;

import lombok.Data;

/**
 * 获取验证码请求
 */
@Data
public class GetCodeRequestData {
    String phoneNumber;
    String type;
}
