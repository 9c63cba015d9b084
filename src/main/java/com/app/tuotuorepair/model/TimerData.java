/*
 * One clock entry: action, clockTime, clockAddress, remark and status, all strings.
 */
package com.app.tuotuorepair.model;

import lombok.Data;

@Data
public class TimerData {
    String action;
    String clockTime;
    String clockAddress;
    String remark;
    String status;
}
