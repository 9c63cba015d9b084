/*
 * One delivery: its ids, the total amount as text, audit users and times, and the DeliveryPart
 * lines it contains.
 */
package com.app.tuotuorepair.model;

import java.util.List;

import lombok.Data;

@Data
public class Delivery {
    String deliveryId;
    String sapCode;
    String totalAmount;
    String createTime;
    String createUserName;
    String updateTime;
    List<DeliveryPart> part;
}
