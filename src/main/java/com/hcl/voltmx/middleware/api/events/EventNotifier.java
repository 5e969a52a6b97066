package com.hcl.voltmx.middleware.api.events;

/**
 * Sends events to the subscribers of a topic.
 */
public interface EventNotifier {

    /**
     * Notifies the subscribers of a topic about the event
     *
     * @param eventData the {@link EventData} event payload notified to the subscribers of the events on this topic
     */
    void notify(final EventData eventData);

    /**
     * Notifies the subscribers of a topic about the event
     *
     * @param topicName          The name of the topic of the event posted. Subscribers subscribed to this topic will get notified.
     * @param data The payload to be sent on the event notified to the subscribers of the event.
     */
    void notify(final String topicName, final Object data);
}
