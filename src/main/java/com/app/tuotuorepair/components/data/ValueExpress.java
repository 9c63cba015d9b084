/*
 * Serializable express value: tracking code and company come from the constructor, and the display
 * title is set afterwards.
 */
package com.app.tuotuorepair.components.data;

import java.io.Serializable;

import lombok.Data;

@Data
public class ValueExpress implements Serializable {
    String expressCode;
    String expressCompany;
    String expressTitle;

    public ValueExpress(String expressCode, String expressCompany) {
        this.expressCode = expressCode;
        this.expressCompany = expressCompany;
    }

    /**
     * Pickers show a company by its title.
     */
    @Override
    public String toString() {
        // Returns null until a title is set.
        return expressTitle;
    }
}
