package com.app.tuotuorepair.model;

import lombok.Data;

@Data
public class TaxRate {
    String value;

    /**
     * Pickers show and match a rate by its value.
     */
    @Override
    public String toString() {
        return value;
    }
}
