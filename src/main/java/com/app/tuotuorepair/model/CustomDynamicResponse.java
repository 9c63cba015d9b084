/*
 * A list answer: the CustomDynamic entries, plus the Page that holds the total count.
 */
package com.app.tuotuorepair.model;

import java.util.List;

import lombok.Data;

@Data
public class CustomDynamicResponse {
    List<CustomDynamic> list;
    Page page;
}
