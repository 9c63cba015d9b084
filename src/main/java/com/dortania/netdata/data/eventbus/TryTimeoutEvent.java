package com.dortania.netdata.data.eventbus;

/**
 * Posted when the backend answers that the enterprise's trial has ended (1029).
 */
public class TryTimeoutEvent {
}
