package com.dortania.netdata.data.update;

import lombok.Data;

/**
 * 版本更新: the newest build on the server and where its package is
 */
@Data
public class updateResponseData {
    String build;
    String uri;
    String version;
    String content;
}
