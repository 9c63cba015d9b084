package com.app.tuotuorepair.model;

import java.io.Serializable;

import lombok.Data;

/**
 * Paging of a list answer; totalNum is the total count as text.
 */
@Data
public class Page implements Serializable {
    String totalNum;
}
