/*
 * A page of Member rows, with the Page that holds the total count.
 */
package com.app.tuotuorepair.model;

import java.util.List;

import lombok.Data;

@Data
public class MemberListResponse {
    List<Member> list;
    Page page;
}
