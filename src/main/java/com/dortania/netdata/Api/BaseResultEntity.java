package com.dortania.netdata.Api;

import lombok.Data;

/**
 * 回调信息统一封装类: every wrapped answer of the backend, {code, msg, data}. code 200 is success.
 */
@Data
public class BaseResultEntity<T> {
    int code;
    String msg;
    T data;
}
