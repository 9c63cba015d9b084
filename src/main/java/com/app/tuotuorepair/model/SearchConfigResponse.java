/*
 * The search form fields, given as a CompConf list named search.
 */
package com.app.tuotuorepair.model;

import com.app.tuotuorepair.components.data.CompConf;

import java.util.List;

import lombok.Data;

@Data
public class SearchConfigResponse {
    List<CompConf> search;
}
