/*
 * Integer result codes used by the networking layer. 200 marks success, and there are local codes
 * for no network, retry timeout and resumable download failure. Server business codes cover
 * session expiry and work orders or events that were not found or not viewed.
 */
package com.dortania.netdata.http;

/**
 * 业务错误码
 * 添加一些本地自己的错误代码，用于本地错误表示
 */
public class HttpCode {
    public static final int SUCCESS = 200;//成功
    //************************网络错误****************************/
    public static final int NET_FAIL = 9999;//没有网络
    public static final int TRY_TIMEOUT = 1029;//请求重试机制超时时间
    //************************业务错误码****************************/
    public static final int LOGINOUT = 1002;//session过期，需重新登录
    public static final int OTHER_TARGET = 1026;
    public static final int WORK_ORDER_WITHOUT = 99404;//没查到工单
    public static final int WORK_EVENT_WITHOUT = 98404;//没查到事件单
    public static final int WORK_ORDER_NO_LOOK = 14010;//工单没看
    public static final int WORK_EVENT_NO_LOOK = 14011;//事件单没看

    //*********************下载错误码*****************************/
    public static final int DOWNCACHE_FAIL = 999;//断点下载失败
}
