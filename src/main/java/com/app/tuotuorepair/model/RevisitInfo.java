/*
 * A saved revisit: comment, content, user, time and satisfaction, the star style, and the
 * RevisitScore list. Unlike RevisitConfResponse, starsLevel here is a string.
 */
package com.app.tuotuorepair.model;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class RevisitInfo implements Serializable {
    String comment;
    String revisitContent;
    String revisitUser;
    String revisitTime;
    String satisfaction;
    String starsStyle;
    String starsLevel;
    List<RevisitScore> starsList;
    String edit;
}
