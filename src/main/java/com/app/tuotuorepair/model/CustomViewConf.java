/*
 * Three string settings named add, view and partView, kept Serializable with the customer data.
 */
package com.app.tuotuorepair.model;

import java.io.Serializable;

import lombok.Data;

@Data
public class CustomViewConf implements Serializable {
    String add;
    String view;
    String partView;
}
