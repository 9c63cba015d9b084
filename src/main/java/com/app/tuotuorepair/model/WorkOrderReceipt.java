/*
 * A saved receipt: factory date, solution, reason and result, the image and signImage strings,
 * ReceiptProd lists for products and parts, creator and times, and an edit flag held as text.
 */
package com.app.tuotuorepair.model;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class WorkOrderReceipt implements Serializable {
    String factoryDate;
    String solution;
    String reason;
    String serviceResult;
    String image;
    String signImage;
    List<ReceiptProd> productItems;
    List<ReceiptProd> partItems;
    String createUserName;
    String createTime;
    String updateTime;
    String edit;
}
