/*
 * A part type, given as an id and a name, kept Serializable.
 */
package com.app.tuotuorepair.model;

import java.io.Serializable;

import lombok.Data;

@Data
public class PartType implements Serializable {
    String id;
    String name;
}
