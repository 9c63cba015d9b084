package com.app.tuotuorepair.model;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class WorkStatus implements Serializable {
    /**
     * Numeric text; parse it before comparing as a number.
     */
    String status;
    String title;
    int num;
    String isDone;
    List<WorkStatus> specialStatus;

    public WorkStatus() {
    }

    public WorkStatus(String status, String title) {
        this.status = status;
        this.title = title;
    }

    /**
     * Tabs and pickers show the title, followed by the count when there is one.
     */
    @Override
    public String toString() {
        return num > 0 ? title + "(" + num + ")" : title;
    }
}
