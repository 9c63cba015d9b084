/*
 * A page of Product rows, with the Page that holds the total count.
 */
package com.app.tuotuorepair.model;

import java.util.List;

import lombok.Data;

@Data
public class ProductResponse {
    List<Product> list;
    Page page;
}
