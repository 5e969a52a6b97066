package com.hcl.voltmx.middleware.api.events;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Can be used to mark any EventSubscriber class as a subscriber for multiple topics.<br>
 * When an event is published to a topic listed in the {@link #topics()} parameter, then the onEvent() method of the annotated class is called.<br>
 * An integration service will be invoked when onEvent() is called, if the subscriber is an instance of {@link IntegrationServiceEvent}.<br>
 * An object service will be invoked when onEvent() is called, if the subscriber is an instance of {@link ObjectServiceEvent}.
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface IntegrationEventSubscriber {
    /**
     * Used to specify the list of topics that the subscriber implements the onEvent() for.
     *
     * @return the names of the topics
     */
    String[] topics();
}
