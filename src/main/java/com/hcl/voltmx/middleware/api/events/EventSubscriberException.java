package com.hcl.voltmx.middleware.api.events;

import java.util.Set;

/**
 * Can be thrown by an event subscriber (instance of EventSubscriber) to report a set of failed events.
 */
public class EventSubscriberException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    /**
     * The events that failed, as reported by the subscriber that threw.
     */
    private final Set<EventData> failedEventData;

    /**
     * Keeps the given set itself rather than a copy.
     */
    public EventSubscriberException(final String message, final Throwable cause, final Set<EventData> failedEventData) {
        super(message, cause);
        this.failedEventData = failedEventData;
    }

    public Set<EventData> getFailedEventData() {
        return failedEventData;
    }
}
