package com.app.tuotuorepair.model;

import lombok.Data;

/**
 * isRead "1" read, "-1" unread; orderType "1" work order, "2" event.
 */
@Data
public class MessageListBean {
    String informId;
    String title;
    String content;
    String createTime;
    String isRead;
    String isExamine;
    String orderType;
    String orderId;
}
