/*
 * Selectable option with optional nested sub-options; toString returns value, so pickers show it
 * as the label.
 */
package com.app.tuotuorepair.components.data;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class Option implements Serializable {
    String identity;
    String value;
    String current;
    List<Option> sub;

    @Override
    public String toString() {
        return value;
    }
}
