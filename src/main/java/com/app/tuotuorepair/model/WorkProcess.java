/*
 * Held by WorkOrderInfo as process: three strings, receiptOrder, settleOrder and revisitOrder,
 * kept Serializable.
 */
package com.app.tuotuorepair.model;

import java.io.Serializable;

import lombok.Data;

@Data
public class WorkProcess implements Serializable {
    String receiptOrder;
    String settleOrder;
    String revisitOrder;
}
