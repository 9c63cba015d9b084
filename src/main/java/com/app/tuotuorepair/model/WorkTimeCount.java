package com.app.tuotuorepair.model;

import java.io.Serializable;

import lombok.Data;

/**
 * Every time is kept as the received string; nothing here parses it.
 */
@Data
public class WorkTimeCount implements Serializable {
    String eventTime; // 接单时间
    String responseTime; //响应时间
    String workTime; //工单工时
    String settleTime; //结算时间
    String visitTime; //出发时间
    String serviceTime; //关闭时间
    String orderTime; //接单耗时
}
