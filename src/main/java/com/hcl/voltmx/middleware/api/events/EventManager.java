package com.hcl.voltmx.middleware.api.events;

/**
 * The event manager publishes and delivers events to the subscribers of those specific events.
 */
public interface EventManager {

    /**
     * The separator between levels of a topic hierarchy.
     */
    String TOPIC_SEPARATOR = "/";

    /**
     * Subscribe to an event from EventManager.
     * Subscribers will receive all the events published to the topic registered to.
     *
     * @param topicName          The name of the topic of events subscribing to.
     * @param eventSubscriber the subscriber of the subscribed event.
     */
    void subscribe(final String topicName, final EventSubscriber eventSubscriber);

    /**
     * Unsubscribes from an event from EventManager.
     *
     * @param topicName          The name of the topic that was subscribed to.
     * @param eventSubscriber the subscriber that was subscribed to the event.
     */
    void unsubscribe(final String topicName, final EventSubscriber eventSubscriber);
}
