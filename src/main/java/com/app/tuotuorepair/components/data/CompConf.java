/*
 * Serializable configuration for one form component. Its value's type depends on the component;
 * WorkTypeSelectComp, for example, stores a GridBottomPopup.GridModel there.
 */
package com.app.tuotuorepair.components.data;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.ToString;

/**
 * {"isOCR":"EGG_SCAN",,"key":"EGG_USER_INFO","identity":"EGG_NAME","title":"EGG_NAME","presentation":
 * "INPUT","value":"","isMust":"Y"}
 */
@ToString
@Data
public class CompConf implements Serializable {

    String key;
    String identity;
    Object value;
    Presentation presentation;
    String title;
    String tip;
    String isMust;
    List<Option> option;
    String isOCR;

}
