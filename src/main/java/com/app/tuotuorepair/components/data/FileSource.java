/*
 * Serializable Lombok bean that refers to a file by key, identity, id and index, all kept as
 * strings.
 */
package com.app.tuotuorepair.components.data;

import java.io.Serializable;

import lombok.Data;
import lombok.ToString;

@ToString
@Data
public class FileSource implements Serializable {

    String key;
    String identity;
    String id;
    String index;
}
