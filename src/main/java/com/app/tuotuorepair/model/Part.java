/*
 * One part: code, name, unit and price, with the price kept as text.
 */
package com.app.tuotuorepair.model;

import java.io.Serializable;

import lombok.Data;

@Data
public class Part implements Serializable {
    String partCode;
    String partName;
    String partUnit;
    String partPrice;
}
