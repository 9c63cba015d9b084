/*
 * One activity entry, with createTime and content both kept as plain strings.
 */
package com.app.tuotuorepair.model;

import lombok.Data;

@Data
public class CustomDynamic {
    String createTime;
    String content;
}
