/*
 * Full detail of one event: ids of its type, form, customer and department, plus linked order ids
 * and codes. It also holds the filled form as the CompConf data list, assignee and synergyUser
 * fields, customer contact fields, pool data and status. The WorkModule tabs are in moduleAuth and
 * the WorkAuth permissions in authArray. Java serialization of it works only if each referenced
 * type is Serializable as well.
 */
package com.app.tuotuorepair.model;

import com.app.tuotuorepair.components.data.CompConf;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class WorkEventInfo implements Serializable {
    String eventId;
    String eventTypeId;
    String confId;
    String cusId;
    String depId;
    String cpOrderId;
    String cpOrderCode;
    String workOrderId;
    String workOrderCode;
    List<CompConf> data;
    String targetUserId;
    String targetUsername;
    String synergyUser;
    String synergyUserId;
    String createUserName;
    String createTime;
    String updateTime;
    String cusName;
    String cusArea;
    String cusAddress;
    String cusStaffName;
    String cusStaffPhone;
    String cusTag;
    String isEventPool;
    EventPool eventPool;
    WorkStatus status;
    List<WorkModule> moduleAuth;
    WorkAuth authArray;
}
