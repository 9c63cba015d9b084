package com.app.tuotuorepair.model;

import lombok.Data;

@Data
public class TimerUser {
    String id;
    String name;

    /**
     * Pickers show a user by name.
     */
    @Override
    public String toString() {
        return name;
    }
}
