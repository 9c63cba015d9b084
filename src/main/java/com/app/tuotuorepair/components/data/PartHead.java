/*
 * Key–value bean; the explicit constructor fills both fields through the Lombok setters, so the
 * class has no no-argument constructor.
 */
package com.app.tuotuorepair.components.data;

import java.io.Serializable;

import lombok.Data;
import lombok.ToString;

@ToString
@Data
public class PartHead implements Serializable {
    String key;
    String value;

    public PartHead(String key, String value) {
        setKey(key);
        setValue(value);
    }
}
