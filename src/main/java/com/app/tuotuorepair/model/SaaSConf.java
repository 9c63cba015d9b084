/*
 * A form configuration: confId and eventTypeId, three CompConf lists named conf, items and data,
 * and string creator, time and edit fields; it is Serializable.
 */
package com.app.tuotuorepair.model;

import com.app.tuotuorepair.components.data.CompConf;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class SaaSConf implements Serializable {
    String confId;
    String eventTypeId;
    List<CompConf> conf;
    List<CompConf> items;
    List<CompConf> data;
    String createUserName;
    String createUser;
    String createTime;
    String updateTime;
    String edit;
}
