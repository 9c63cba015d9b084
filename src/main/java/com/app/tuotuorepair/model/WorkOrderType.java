/*
 * A work order type given by typeId and typeName. It is built from data through the empty
 * constructor, or in code through the two-argument one.
 */
package com.app.tuotuorepair.model;

import java.io.Serializable;

import lombok.Data;

@Data
public class WorkOrderType implements Serializable {
    String typeId;
    String typeName;
    String icon;

    public WorkOrderType() {
    }

    /**
     * Leaves icon null, so a type built here has no icon to show.
     */
    public WorkOrderType(String typeId, String typeName) {
        this.typeId = typeId;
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
