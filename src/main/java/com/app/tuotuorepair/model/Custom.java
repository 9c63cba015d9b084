package com.app.tuotuorepair.model;

import java.io.Serializable;

import lombok.Data;

/**
 * A customer. The customer list answers with cusId and linkName, the picker list with ID and
 * linkman, so both spellings are kept.
 */
@Data
public class Custom implements Serializable {
    String cusId;
    String ID;
    String cusName;
    String cusCode;
    String linkman;
    String linkName;
    String phoneNumber;
    String area;
    String address;
    String cusTag;
    String targetTeam;
    String targetUser;
}
