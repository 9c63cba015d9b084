package com.dortania.netdata.data.eventbus;

/**
 * Posted when the backend answers that the session's token is missing or no longer valid (1002).
 */
public class TokenInvalidEvent {
}
