package com.app.tuotuorepair.eventbus;

/**
 * Posted after the user switched to another enterprise, so screens reload for it.
 */
public class ChangeQiYeEvent {
}
