/*
 * Pool settings of an event; all six fields are strings, so each flag must be compared as text.
 */
package com.app.tuotuorepair.model;

import java.io.Serializable;

import lombok.Data;

@Data
public class EventPool implements Serializable {
    String poolId;
    String toBack;
    String accept;
    String isOvertime;
    String enableEventPool;
    String enablePoolTransfer;
}
