package com.dortania.netdata.data.getcode;

import lombok.Data;

/**
 * 获取验证码结果
 */
@Data
public class GetCodeResponseData {
}
