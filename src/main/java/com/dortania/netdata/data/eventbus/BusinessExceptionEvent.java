package com.dortania.netdata.data.eventbus;

/**
 * Posted for any other business error code the backend answers, with its message.
 */
public class BusinessExceptionEvent {
    private final int code;
    private final String message;

    public BusinessExceptionEvent(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
