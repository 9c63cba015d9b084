/*
 * Timer answer: TimerData entries, TimerRecord periods, a TimerTotal summary, TimerUser choices,
 * and three text flags (allowMore, hasAddress and hasDistance).
 */
package com.app.tuotuorepair.model;

import java.util.List;

import lombok.Data;

@Data
public class TimerListResponse {
    List<TimerData> list;
    String allowMore;
    String hasAddress;
    TimerTotal total;
    List<TimerRecord> recordList;
    String hasDistance;
    List<TimerUser> clockUserList;
}
