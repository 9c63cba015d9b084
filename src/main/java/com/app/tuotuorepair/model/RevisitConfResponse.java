/*
 * Star rating setup: status, style, an int level, and the RevisitScore items to rate.
 */
package com.app.tuotuorepair.model;

import java.util.List;

import lombok.Data;

@Data
public class RevisitConfResponse {
    String starsStatus;
    String starsStyle;
    int starsLevel;
    List<RevisitScore> starsList;
    String commentUpdate;
}
