/*
 * A text message template: tempId, title and the content text.
 */
package com.app.tuotuorepair.model;

import lombok.Data;

@Data
public class SmsTemplate {
    String tempId;
    String title;
    String content;
}
