package com.app.tuotuorepair.model;

import lombok.Data;

@Data
public class WorkTemplate {
    String content;

    /**
     * Lists show a template by its text.
     */
    @Override
    public String toString() {
        return content;
    }
}
