/*
 * Serializable holder grouping a PartHead list, a CompConf child list and a count.
 */
package com.app.tuotuorepair.components.data;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class ValuePart implements Serializable {
    List<PartHead> part;
    List<CompConf> children;
    int num;
}
