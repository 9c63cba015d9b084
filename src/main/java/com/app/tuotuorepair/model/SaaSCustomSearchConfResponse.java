/*
 * The advanced search form sits two levels deep at data.advanceSearch, so data must be checked for
 * null before reading it.
 */
package com.app.tuotuorepair.model;

import com.app.tuotuorepair.components.data.CompConf;

import java.util.List;

import lombok.Data;

@Data
public class SaaSCustomSearchConfResponse {
    SearchConf data;

    @Data
    public static class SearchConf {
        List<CompConf> advanceSearch;
    }
}
