package com.app.tuotuorepair.model;

import java.io.Serializable;

import lombok.Data;

@Data
public class WorkEventType implements Serializable {
    String id;
    String typeName;
    String icon;
    /**
     * "1" marks a type the customer does not see.
     */
    String isShow;

    public WorkEventType() {
    }

    public WorkEventType(String id, String typeName) {
        this.id = id;
        this.typeName = typeName;
    }

    /**
     * Filters and pickers show a type by name.
     */
    @Override
    public String toString() {
        return typeName;
    }
}
