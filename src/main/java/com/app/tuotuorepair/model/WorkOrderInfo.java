/*
 * Full detail of one work order: linked ids and codes, and the filled form as the CompConf items
 * list. It also holds assignee, synergy and creator fields, plan time, customer contact, text
 * flags, pool and status data, and the WorkProcess. The WorkModule tabs are in customRelation and
 * the WorkAuth permissions in authSet. Where WorkEventInfo uses data and authArray, this class
 * uses items and authSet, so code handling both must read different getters.
 */
package com.app.tuotuorepair.model;

import com.app.tuotuorepair.components.data.CompConf;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class WorkOrderInfo implements Serializable {
    String orderId;
    String typeId;
    String confId;
    String cusId;
    String depId;
    String cusCode;
    String cusTargetUser;
    String cpOrderId;
    String cpOrderCode;
    String eventId;
    String eventOrderCode;
    List<CompConf> items;
    String targetUserId;
    String targetUser;
    String synergyUser;
    String synergyUserId;
    String createUser;
    String createTime;
    String updateTime;
    String planTime;
    String cusName;
    String cusArea;
    String cusAddress;
    String cusStaffName;
    String cusStaffPhone;
    String cusTag;
    String reportLoc;
    String useReceiptGroup;
    String nextExamine;
    String cancelIsExamine;
    String stopIsExamine;
    String isOrderPool;
    OrderPool orderPool;
    WorkStatus status;
    List<WorkStatus> specialStatus;
    WorkProcess process;
    List<WorkModule> customRelation;
    WorkAuth authSet;
}
