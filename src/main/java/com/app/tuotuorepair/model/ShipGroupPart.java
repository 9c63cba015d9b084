/*
 * A sapCode together with the DeliveryPart lines grouped under it; Serializable.
 */
package com.app.tuotuorepair.model;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class ShipGroupPart implements Serializable {
    List<DeliveryPart> part;
    String sapCode;
}
