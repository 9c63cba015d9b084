/*
 * Response pairing an event-pool entry and an order-pool entry, each with its own acceptNum held
 * as a string.
 */
package com.app.tuotuorepair.model;

import lombok.Data;

@Data
public class CheckEventPoolResponse {
    public CheckEventPool event;
    public CheckOrderPool order;

    @Data
    public static class CheckEventPool {
        String eventPool;
        String acceptNum;
    }

    @Data
    public static class CheckOrderPool {
        String orderPool;
        String acceptNum;
    }
}
