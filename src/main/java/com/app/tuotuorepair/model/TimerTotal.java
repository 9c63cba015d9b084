/*
 * Totals for the timer list: num, timerLength and distance, each held as text.
 */
package com.app.tuotuorepair.model;

import lombok.Data;

@Data
public class TimerTotal {
    String num;
    String timerLength;
    String distance;
}
