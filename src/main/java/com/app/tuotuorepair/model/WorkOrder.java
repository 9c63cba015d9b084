/*
 * One work order row: code, type name, customer, assignee, creator and time as strings, the
 * isOrderPool flag with its OrderPool, its WorkStatus, and its special statuses.
 */
package com.app.tuotuorepair.model;

import java.util.List;

import lombok.Data;

@Data
public class WorkOrder {
    String orderId;
    String orderCode;
    String typeName;
    String cusName;
    String cusArea;
    String cusAddress;
    String targetUserName;
    String createUserName;
    String createTime;
    String cusTag;
    String isOrderPool;
    OrderPool orderPool;
    WorkStatus status;
    List<WorkStatus> specialStatus;
}
