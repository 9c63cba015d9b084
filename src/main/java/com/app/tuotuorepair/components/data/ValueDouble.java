package com.app.tuotuorepair.components.data;

import java.io.Serializable;

import lombok.Data;

/**
 * A two-part value: a range (from, to) or an address (area, detail).
 */
@Data
public class ValueDouble implements Serializable {
    String value1;
    String value2;
}
