/*
 * The sending method, express code and company, and the DeliveryPart lines to ship.
 */
package com.app.tuotuorepair.model;

import java.util.List;

import lombok.Data;

@Data
public class ShipPartInfo {
    String sendFunction;
    String expressCode;
    String expressCompany;
    List<DeliveryPart> part;
}
