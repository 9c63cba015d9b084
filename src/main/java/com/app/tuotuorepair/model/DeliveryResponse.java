/*
 * The Delivery items, two total amounts as text, and an isExistQuote flag.
 */
package com.app.tuotuorepair.model;

import java.util.List;

import lombok.Data;

@Data
public class DeliveryResponse {
    List<Delivery> items;
    String mustTotalAmount;
    String realTotalAmount;
    String isExistQuote;
}
