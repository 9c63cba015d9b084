/*
 * One timed period: start, end, length, type and user name, all as strings.
 */
package com.app.tuotuorepair.model;

import lombok.Data;

@Data
public class TimerRecord {
    String startTime;
    String endTime;
    String timerLength;
    String timerType;
    String clockUserName;
}
