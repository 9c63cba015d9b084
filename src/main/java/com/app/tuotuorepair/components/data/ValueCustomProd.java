/*
 * Serializable product record of code, name, brand and type with Lombok accessors.
 */
package com.app.tuotuorepair.components.data;

import java.io.Serializable;

import lombok.Data;

@Data
public class ValueCustomProd implements Serializable {
    String code;
    String name;
    String brand;
    String type;
}
