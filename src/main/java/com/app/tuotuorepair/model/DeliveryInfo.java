/*
 * The codes of a delivery, plus the DeliveryPart lines that belong to it.
 */
package com.app.tuotuorepair.model;

import java.util.List;

import lombok.Data;

@Data
public class DeliveryInfo {
    String sapCode;
    String contractCode;
    List<DeliveryPart> part;
}
