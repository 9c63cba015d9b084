/*
 * One progress entry: content, createTime and its Attachments list.
 */
package com.app.tuotuorepair.model;

import java.util.List;

import lombok.Data;

@Data
public class WorkOrderProgress {
    String content;
    String createTime;
    List<Attachments> attachment;
}
