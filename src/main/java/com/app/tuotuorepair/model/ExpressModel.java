/*
 * One entry: the context text, plus fTime with the time kept as a string.
 */
package com.app.tuotuorepair.model;

import lombok.Data;

@Data
public class ExpressModel {
    String context;
    String fTime;
}
