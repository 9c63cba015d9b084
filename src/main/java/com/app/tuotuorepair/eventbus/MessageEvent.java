package com.app.tuotuorepair.eventbus;

/**
 * An app-wide EventBus message: event is the code subscribers switch on, data an optional payload
 * whose meaning depends on the code.
 */
public class MessageEvent<T> {

    int event;
    T data;

    public MessageEvent(int event) {
        this.event = event;
    }

    public MessageEvent(int event, T data) {
        this.event = event;
        this.data = data;
    }

    public int getEvent() {
        return event;
    }

    public void setEvent(int event) {
        this.event = event;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
