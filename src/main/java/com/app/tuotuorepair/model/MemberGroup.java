/*
 * A department tree node: a title, a depId, and child MemberGroup nodes nested to any depth.
 */
package com.app.tuotuorepair.model;

import java.util.List;

import lombok.Data;

@Data
public class MemberGroup {
    String title;
    String depId;
    List<MemberGroup> children;
}
