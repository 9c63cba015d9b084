/*
 * One customer contact person; every field, isDefault included, is held as a string.
 */
package com.app.tuotuorepair.model;

import java.io.Serializable;

import lombok.Data;

@Data
public class CustomContact implements Serializable {
    String id;
    String staffName;
    String phoneNumber;
    String job;
    String isDefault;
}
