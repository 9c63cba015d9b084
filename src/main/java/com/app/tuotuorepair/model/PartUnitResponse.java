/*
 * Wraps the list of PartUnit values; this answer carries no Page.
 */
package com.app.tuotuorepair.model;

import java.util.List;

import lombok.Data;

@Data
public class PartUnitResponse {
    List<PartUnit> list;
}
