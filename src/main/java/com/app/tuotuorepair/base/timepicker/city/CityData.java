/*
 * A tree node of area data: each entry has an id, label and name, with its children in list.
 */
package com.app.tuotuorepair.base.timepicker.city;

import java.util.List;

import lombok.Data;

@Data
public class CityData {

    String id;

    String label;

    String name;

    List<CityData> list;
}
