/*
 * One work order row; unlike the other fields, status is a full WorkStatus object rather than
 * text.
 */
package com.app.tuotuorepair.model;

import lombok.Data;

@Data
public class CustomWorkOrder {
    String id;
    String orderCode;
    String typeName;
    String targetUserName;
    WorkStatus status;
}
