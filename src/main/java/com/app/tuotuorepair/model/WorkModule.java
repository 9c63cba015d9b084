package com.app.tuotuorepair.model;

import java.io.Serializable;

import lombok.Data;

@Data
public class WorkModule implements Serializable {
    int moduleType;
    String name;
    boolean useGroup;
    String relationGroup;
    String edit;
    String type;
    String confId;
    String relationId;
    String contId;
    String isMust;
    String convertMust;
}
