/*
 * Serializable holder pairing a list of ProdHead entries with a list of ProdGroup entries.
 */
package com.app.tuotuorepair.components.data;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class ValueProd implements Serializable {
    List<ProdHead> prod;
    List<ProdGroup> group;
}
