/*
 * One material group record: part code, detail and remarks, the sending method, the express
 * company code and title, the tracking code and info, pick-up person info, and audit times and
 * user, all as strings.
 */
package com.app.tuotuorepair.model;

import java.io.Serializable;

import lombok.Data;

/**
 * sendFunction: "1" express, "2" freight, "3" pick-up.
 */
@Data
public class MaterialGroup implements Serializable {
    String id;
    String partCode;
    String detail;
    String remark;
    String sendRemark;
    String sendFunction;
    String expressCompany;
    String expressCompanyTitle;
    String expressCode;
    String expressInfo;
    String pickPersonInfo;
    String createTime;
    String updateTime;
    String updateUserName;
}
