/*
 * Serializable holder for a list of component configurations, filled through the Lombok setter in
 * its constructor.
 */
package com.app.tuotuorepair.components.data;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class ProdGroup implements Serializable {
    List<CompConf> children;

    public ProdGroup(List<CompConf> children) {
        setChildren(children);
    }
}
