/*
 * Carries the organization id that scopes the requested list.
 */
package com.dortania.netdata.data.gongdandetail;

import lombok.Data;

/**
 * 初步原因判断/服务结果列表请求
 */
@Data
public class FirstReasonRequestData {
    String orgId;
}
