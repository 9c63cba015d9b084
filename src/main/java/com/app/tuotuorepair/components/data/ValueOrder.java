/*
 * Serializable holder with Lombok-generated accessors for a type, cpId and cpCode.
 */
package com.app.tuotuorepair.components.data;

import java.io.Serializable;

import lombok.Data;

@Data
public class ValueOrder implements Serializable {
    int type;
    String cpId;
    String cpCode;
}
