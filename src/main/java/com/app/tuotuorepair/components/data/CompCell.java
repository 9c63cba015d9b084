/*
 * Serializable Lombok bean holding a field's key, prompt texts, required flag and its options.
 */
package com.app.tuotuorepair.components.data;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.ToString;

/**
 * 描述：选择控件单元实体，单选、复选、下拉
 */
@ToString
@Data
public class CompCell implements Serializable {
    String key;
    String sel;
    String chk;
    String isMust;
    String title;
    String tip;
    List<Option> option;
}
