/*
 * Holds one customer address, with area, street address and a text isDefault flag.
 */
package com.app.tuotuorepair.model;

import java.io.Serializable;

import lombok.Data;

@Data
public class CustomAddress implements Serializable {
    String id;
    String area;
    String address;
    String isDefault;
}
