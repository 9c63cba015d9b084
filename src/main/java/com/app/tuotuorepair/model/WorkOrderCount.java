/*
 * One count entry: a title and its num, kept as text.
 */
package com.app.tuotuorepair.model;

import lombok.Data;

@Data
public class WorkOrderCount {
    String num;
    String title;
}
