/*
 * One product or part line on a receipt; amount is an int that defaults to 0, and every other
 * field is a string.
 */
package com.app.tuotuorepair.model;

import java.io.Serializable;

import lombok.Data;

@Data
public class ReceiptProd implements Serializable {
    String productCode;
    String productName;
    String productId;
    String typeName;
    int amount;
    String partId;
    String partType;
    String name;
    String code;
    String spec;
}
