/*
 * A unit of measure for parts, held as a single value string.
 */
package com.app.tuotuorepair.model;

import lombok.Data;

@Data
public class PartUnit {
    String value;
}
