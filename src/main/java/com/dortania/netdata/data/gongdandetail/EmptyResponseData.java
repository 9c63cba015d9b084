package com.dortania.netdata.data.gongdandetail;

import lombok.Data;

/**
 * Answer of calls that return no data; creating an order from an event returns its id
 */
@Data
public class EmptyResponseData {
    String orderId;
}
