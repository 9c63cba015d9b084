/*
 * Pool settings of a work order; all five fields are strings, flags included.
 */
package com.app.tuotuorepair.model;

import java.io.Serializable;

import lombok.Data;

@Data
public class OrderPool implements Serializable {
    String poolId;
    String toBack;
    String accept;
    String enableOrderPool;
    String enablePoolTransfer;
}
