/*
 * Message counts: count, orderCount, examineCount and systemCount, all ints that default to 0.
 */
package com.app.tuotuorepair.model;

import lombok.Data;

@Data
public class MessageCountResponse {
    int count;
    int orderCount;
    int examineCount;
    int systemCount;
}
