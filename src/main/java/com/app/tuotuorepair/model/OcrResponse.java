/*
 * Result of a text recognition call: the recognized text as a single string.
 */
package com.app.tuotuorepair.model;

import lombok.Data;

@Data
public class OcrResponse {
    String text;
}
