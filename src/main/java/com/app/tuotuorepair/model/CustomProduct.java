/*
 * One product row: id, name, code, brand and type, all as strings.
 */
package com.app.tuotuorepair.model;

import lombok.Data;

@Data
public class CustomProduct {
    String proId;
    String proName;
    String proCode;
    String proBrand;
    String proType;
}
