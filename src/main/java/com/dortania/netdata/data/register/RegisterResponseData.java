package com.dortania.netdata.data.register;

import lombok.Data;

/**
 * 注册结果
 */
@Data
public class RegisterResponseData {
}
