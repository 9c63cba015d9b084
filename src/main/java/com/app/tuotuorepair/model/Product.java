/*
 * Carries product fields (prefixed pro) and part fields (prefixed part) side by side under one id,
 * all as strings.
 */
package com.app.tuotuorepair.model;

import java.io.Serializable;

import lombok.Data;

@Data
public class Product implements Serializable {
    String id;
    String proCode;
    String proName;
    String proType;
    String proBrand;
    String partCode;
    String partName;
    String partType;
    String partUnit;
    String partPrice;
}
