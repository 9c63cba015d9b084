package com.app.tuotuorepair.model;

import java.io.Serializable;

import lombok.Data;

@Data
public class DeliveryPart implements Serializable {
    String partId;
    String deliveryId;
    String partCode;
    String description;
    String sapDescription;
    String unit;
    String amount;
    String laveAmount;
    String actAmount;
    String remark;
    boolean selected;
}
