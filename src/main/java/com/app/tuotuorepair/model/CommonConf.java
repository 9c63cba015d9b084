/*
 * Serializable settings holder with six flags stored as plain strings and accessors from Lombok.
 */
package com.app.tuotuorepair.model;

import java.io.Serializable;

import lombok.Data;

@Data
public class CommonConf implements Serializable {

    String depAssignStatus;
    String autoAssign;
    String add;
    String depAssign;
    String eventPool;
    String orderPool;
}
