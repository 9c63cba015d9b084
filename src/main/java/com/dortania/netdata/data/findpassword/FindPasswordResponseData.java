package com.dortania.netdata.data.findpassword;

import lombok.Data;

/**
 * 找回密码结果
 */
@Data
public class FindPasswordResponseData {
}
