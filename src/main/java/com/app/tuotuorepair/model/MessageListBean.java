package com.app.tuotuorepair.model;

import lombok.Data;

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
