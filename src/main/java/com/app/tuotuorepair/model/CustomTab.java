package com.app.tuotuorepair.model;

import lombok.Data;

/**
 * A tab of the customer detail: the fixed tabs are built locally with their counts, module tabs
 * come from the relation config list.
 */
@Data
public class CustomTab {
    String id;
    String name;
    int count;
    /**
     * "1" = a list module (several records).
     */
    String type;
    String relationKey;
    String status;

    public CustomTab() {
    }

    public CustomTab(String id, String name, int count) {
        this.id = id;
        this.name = name;
        this.count = count;
    }

    /**
     * The tab text: the name, followed by the count when there is one.
     */
    @Override
    public String toString() {
        return count > 0 ? name + "(" + count + ")" : name;
    }
}
