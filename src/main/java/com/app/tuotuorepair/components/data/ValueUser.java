/*
 * Serializable id and name pair with Lombok-generated accessors, equals, hashCode and toString.
 */
package com.app.tuotuorepair.components.data;

import java.io.Serializable;

import lombok.Data;

@Data
public class ValueUser implements Serializable {
    String id;
    String name;
}
