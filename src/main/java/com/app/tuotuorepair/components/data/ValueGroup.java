package com.app.tuotuorepair.components.data;

import java.io.Serializable;

import lombok.Data;

/**
 * The customer group value: name, contact, phone and address (area and detail).
 */
@Data
public class ValueGroup implements Serializable {
    String cusName;
    String linkman;
    String phoneNumber;
    ValueDouble address;
}
