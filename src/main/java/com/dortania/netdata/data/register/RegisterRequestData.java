/*
 * Holds the name, phone and code of a registration; Lombok adds accessors.
 */
package com.dortania.netdata.data.register;

import lombok.Data;

/**
 * 注册请求
 */
@Data
public class RegisterRequestData {
    String username;
    String phone;
    String code;
}
