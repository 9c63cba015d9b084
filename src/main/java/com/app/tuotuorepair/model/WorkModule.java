package com.app.tuotuorepair.model;

import java.io.Serializable;

import lombok.Data;

/**
 * A tab of the detail screen. moduleType picks its screen: -1 info, 1 order receipt, 2 settle,
 * 3 order revisit, 4 event receipt, 5 event revisit, 6 materials, 7 quote, 8 delivery, 9 ship,
 * 10 timer, 0 a custom module; type "1" means a module with several records.
 */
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
