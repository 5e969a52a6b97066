package com.hcl.voltmx.middleware.api.events;

import java.util.Set;

/**
 * The class that performs actions on event notification.
 */
public interface EventSubscriber {

    /**
     * This function is triggered when the subscribed events are published.
     *
     * @param eventData The event data that has been published.
     */
    void onEvent(final EventData eventData);

    /**
     * Default batch delivery hands each event to the single-event onEvent one at a time.
     */
    default void onEvent(final Set<EventData> eventData) {
        eventData.forEach(e -> onEvent(e));
    }
}
