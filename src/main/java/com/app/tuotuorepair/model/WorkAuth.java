/*
 * Permission set held by WorkEventInfo as authArray and by WorkOrderInfo as authSet. Besides the
 * action permissions, it carries rule switches such as approveMustRemark, transferMustRemark and
 * revisitMustRemark, and the tab switches receiptTab and revisitTab. It is Serializable so that
 * both info classes can be serialized with it.
 */
package com.app.tuotuorepair.model;

import java.io.Serializable;

import lombok.Data;

/**
 * What the current user may do with an order or event; every flag is text, "1" = allowed.
 */
@Data
public class WorkAuth implements Serializable {
    String platformStatus;
    String isPlatform;
    String edit;
    String update;
    String delete;
    String copy;
    String cancel;
    String close;
    String toBack;
    String stop;
    String transfer;
    String conV;
    String reject;
    String assign;
    String accept;
    String start;
    String receipt;
    String done;
    String settle;
    String revisit;
    String goTo;
    String again;
    String cancelExamine;
    String examine;
    String canCancelExamine;
    String nextExamine;
    String approveMustRemark;
    String stopExamine;
    String transExamine;
    String receiptTab;
    String revisitTab;
    String addRemark;
    String remark;
    String useRemarkTpl;
    String transferMustRemark;
    String revisitMustRemark;
    String editPlanTime;
    String editSynergy;
}
