/*
 * Serializable key and value text pair with Lombok accessors and a toString listing both fields,
 * filled by its constructor.
 */
package com.app.tuotuorepair.components.data;

import java.io.Serializable;

import lombok.Data;
import lombok.ToString;

@ToString
@Data
public class ProdHead implements Serializable {
    String key;
    String value;

    public ProdHead(String key, String value) {
        setKey(key);
        setValue(value);
    }
}
