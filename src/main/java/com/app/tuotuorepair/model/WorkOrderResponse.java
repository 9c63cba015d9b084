/*
 * A page of WorkOrder rows, with the Page that holds the total count.
 */
package com.app.tuotuorepair.model;

import java.util.List;

import lombok.Data;

@Data
public class WorkOrderResponse {
    List<WorkOrder> list;
    Page page;
}
