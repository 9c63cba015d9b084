package com.app.tuotuorepair.model;

import com.app.tuotuorepair.components.data.CompConf;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class WorkModuleResponse {
    List<WorkModuleConf> list;
    String confId;
    List<CompConf> data;

    /**
     * One saved record of a module: its id and the filled form.
     */
    @Data
    public static class WorkModuleConf implements Serializable {
        String relationId;
        List<CompConf> conf;
    }
}
