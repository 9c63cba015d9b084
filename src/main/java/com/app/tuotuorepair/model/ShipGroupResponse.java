/*
 * The ShipGroup items, the two totals as text, and an isExistDelivery flag.
 */
package com.app.tuotuorepair.model;

import java.util.List;

import lombok.Data;

@Data
public class ShipGroupResponse {
    List<ShipGroup> items;
    String mustTotalAmount;
    String realTotalAmount;
    String isExistDelivery;
}
