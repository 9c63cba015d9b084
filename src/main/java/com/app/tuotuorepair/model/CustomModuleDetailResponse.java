/*
 * Detail of one module record: confId, two CompConf lists named conf and data, and the creator
 * name and creation time.
 */
package com.app.tuotuorepair.model;

import com.app.tuotuorepair.components.data.CompConf;

import java.util.List;

import lombok.Data;

@Data
public class CustomModuleDetailResponse {
    String confId;
    List<CompConf> conf;
    List<CompConf> data;
    String createUserName;
    String createTime;
}
