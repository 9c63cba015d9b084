/*
 * One order row; every field, the proDate date included, is kept as text.
 */
package com.app.tuotuorepair.model;

import lombok.Data;

@Data
public class CustomOrder {
    String orderCode;
    String orderType;
    String dnCode;
    String proDate;
    String relationId;
}
