/*
 * Full detail of one customer: confId with the conf and data CompConf lists, AuthArray
 * permissions, Counts of related records, and the plain customer and creator fields. The Counts
 * values are ints that stay 0 when a count is not set. AuthArray keeps its flags as strings
 * instead.
 */
package com.app.tuotuorepair.model;

import com.app.tuotuorepair.components.data.CompConf;

import java.util.List;

import lombok.Data;

@Data
public class SaaSCustomDetail {
    String confId;
    List<CompConf> conf;
    List<CompConf> data;
    AuthArray authArray;
    Counts counts;
    String cusName;
    String linkName;
    String phoneNumber;
    String area;
    String address;
    String cusTag;
    String createUserName;
    String createTime;

    /**
     * Permissions on this customer, each "1" = allowed.
     */
    @Data
    public static class AuthArray {
        String view;
        String edit;
        String delete;
        String add;
    }

    /**
     * Record counts shown on the tabs.
     */
    @Data
    public static class Counts {
        int dynamic;
        int staff;
        int address;
        int workOrder;
        int apptOrder;
        int product;
    }
}
