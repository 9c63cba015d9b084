/*
 * A page of CustomProduct rows, with the Page that carries the total count.
 */
package com.app.tuotuorepair.model;

import java.util.List;

import lombok.Data;

@Data
public class CustomProductResponse {
    List<CustomProduct> list;
    Page page;
}
