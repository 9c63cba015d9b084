/*
 * A quote: its Quote lines, id, status and totals, plus the text flags isAdd, canUpdate,
 * canCancel, canExamine and isStart.
 */
package com.app.tuotuorepair.model;

import java.util.List;

import lombok.Data;

@Data
public class QuoteResponseData {
    List<Quote> list;
    String quoteId;
    String status;
    String statusNum;
    String examineCode;
    String totalNum;
    String totalPrice;
    String isAdd;
    String canUpdate;
    String canCancel;
    String canExamine;
    String isStart;
}
