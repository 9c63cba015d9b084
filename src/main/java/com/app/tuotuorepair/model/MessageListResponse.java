/*
 * A page of MessageListBean rows, with the Page that holds the total count.
 */
package com.app.tuotuorepair.model;

import java.util.List;

import lombok.Data;

@Data
public class MessageListResponse {
    List<MessageListBean> list;
    Page page;
}
