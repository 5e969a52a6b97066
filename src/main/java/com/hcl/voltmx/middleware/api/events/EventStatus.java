package com.hcl.voltmx.middleware.api.events;

/**
 * The different status for an event.
 */
public enum EventStatus {
    /**
     * The initial status for an event before it does anything.
     */
    NONE,

    /**
     * The status when event is waiting in the queue to be notified to subscribers.
     */
    WAITING,

    /**
     * The status when event is being notified to the subscribers.
     */
    PROCESSING,

    /**
     * The status when event is sent for retry processing.
     */
    RETRYING,

    /**
     * The status when all subscribers have been notified of the event.
     */
    PROCESSED,

    /**
     * The status when event manager failed to notify one or more subscribers even after maximum number of attempts.
     */
    FAILED_TO_NOTIFY,

    /**
     * Indicates that the event has failed to queue, as the queue is full.
     */
    FAILED_TO_QUEUE
}
