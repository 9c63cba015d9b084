/*
 * One event row: code, type name, customer, assignee, creator and time as strings, the isEventPool
 * flag with its EventPool, its WorkStatus, and a list of special statuses.
 */
package com.app.tuotuorepair.model;

import java.util.List;

import lombok.Data;

@Data
public class WorkEvent {
    String eventId;
    String orderCode;
    String typeName;
    String cusName;
    String cusArea;
    String cusAddress;
    String targetUserName;
    String createUserName;
    String createTime;
    String cusTag;
    String isEventPool;
    EventPool eventPool;
    WorkStatus status;
    List<WorkStatus> specialStatus;
}
