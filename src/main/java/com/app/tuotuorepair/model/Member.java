/*
 * One staff member with department data; check is the only boolean and starts false, while
 * isManager stays text.
 */
package com.app.tuotuorepair.model;

import java.io.Serializable;

import lombok.Data;

@Data
public class Member implements Serializable {
    String userId;
    String depId;
    String staffName;
    String staffId;
    String phoneNumber;
    String isManager;
    String depPath;
    boolean check;
}
