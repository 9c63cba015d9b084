/*
 * One rated item: its confId, its content text and an int score.
 */
package com.app.tuotuorepair.model;

import java.io.Serializable;

import lombok.Data;

@Data
public class RevisitScore implements Serializable {
    String confId;
    String content;
    int score;
}
