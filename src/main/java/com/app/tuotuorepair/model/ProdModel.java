/*
 * One product or part line; num is an int count that defaults to 0, while the price stays text.
 */
package com.app.tuotuorepair.model;

import java.io.Serializable;

import lombok.Data;

@Data
public class ProdModel implements Serializable {
    String id;
    String code;
    String name;
    String type;
    String brand;
    String unit;
    String price;
    int num;
}
