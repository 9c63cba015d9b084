package com.dortania.netdata.data.login;

import java.io.Serializable;

import lombok.Data;

/**
 * One enterprise of the list, with the user's staff record in it; isFacilitator "1" marks a service provider
 */
@Data
public class ChooseEnterpriseList implements Serializable {
    String orgId;
    String orgName;
    String orgCode;
    String isFacilitator;
    String employer;
    UserStaff staff;
}
