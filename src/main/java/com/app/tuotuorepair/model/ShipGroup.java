/*
 * One shipment: id, sending method, express company and code, method status, total amount, audit
 * fields, and its DeliveryPart lines.
 */
package com.app.tuotuorepair.model;

import java.util.List;

import lombok.Data;

@Data
public class ShipGroup {
    String shipId;
    String sendFunction;
    String expressCompany;
    String expressCode;
    String methodStatus;
    String totalAmount;
    String createTime;
    String createUserName;
    String updateTime;
    List<DeliveryPart> part;
}
