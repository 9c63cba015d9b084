/*
 * One quoted part line: amount, prices, tax rate, discount, other fees and total are all strings,
 * so any arithmetic must parse them first. Remarks and audit fields follow.
 */
package com.app.tuotuorepair.model;

import java.io.Serializable;

import lombok.Data;

@Data
public class Quote implements Serializable {
    String partCode;
    String sapDescription;
    String unit;
    String amount;
    String quotedPrice;
    String taxPrice;
    String taxRate;
    String discount;
    String unitPrice;
    String otherFees;
    String total;
    String remark;
    String description;
    String createTime;
    String createUserName;
    String updateTime;
}
