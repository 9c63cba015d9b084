package com.app.tuotuorepair.model;

import lombok.Data;

@Data
public class CustomTag {
    String id;
    String name;

    /**
     * The picker shows a tag by name and stores that text in the value.
     */
    @Override
    public String toString() {
        return name;
    }
}
