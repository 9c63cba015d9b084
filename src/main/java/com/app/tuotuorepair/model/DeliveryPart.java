package com.app.tuotuorepair.model;

import java.io.Serializable;

import lombok.Data;

/**
 * A part line of a delivery or shipment. Amounts are text; laveAmount "0" means nothing is left to
 * deliver. selected is only used on the client.
 */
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
