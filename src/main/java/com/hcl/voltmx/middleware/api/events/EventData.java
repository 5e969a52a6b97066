package com.hcl.voltmx.middleware.api.events;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hcl.voltmx.middleware.api.ServicesManager;
import com.hcl.voltmx.middleware.api.ServicesManagerHelper;
import com.hcl.voltmx.middleware.api.UserProfile;
import com.hcl.voltmx.middleware.api.processor.IdentityHandler;
import com.hcl.voltmx.middleware.exceptions.MiddlewareException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.BiConsumer;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * The class that encapsulates data published to topics in event manager.
 */
public class EventData {
    private static final Logger LOGGER = LogManager.getLogger(EventData.class);
    private static final String EVENTS = "events";
    private static final String IDENTITY_SCOPE = "identity";
    private static final String SESSION_SCOPE = "session";

    /**
     * The unique identifier for this event.
     */
    private final String id = UUID.randomUUID().toString();

    /**
     * Get the timestamp when this event was created.
     */
    private final long timestamp = System.currentTimeMillis();

    /**
     * The topic associated with this event.
     */
    private String topic;

    /**
     * The data payload of this event.
     */
    private Object data;

    /**
     * The app id.
     */
    private String appId;

    /**
     * Contains app name for which this event is raised.
     */
    private String appName;

    /**
     * The user profile associated with this event.
     */
    private UserProfile userProfile;

    /**
     * Get the event type.
     */
    private String type;

    /**
     * Any additional user specified data associated with this event as key-value pairs.
     */
    private Map<String, Object> additionalMetadata;

    /**
     * The producer of this event.
     */
    private String producer;

    /**
     * The number of milliseconds to wait after creation of the event before it is notified.
     */
    private int delayNotificationInMilliseconds;

    /**
     * Never null: the private constructor seeds it with eventStatusObserver, so setStatus and
     * addStatusObserver can chain without null checks. Transient, as observers are not data.
     */
    private transient BiConsumer<EventStatus, EventData> statusObserver;

    /**
     * The servicesManager object that belongs to the subscriber. Used to retrieve identity related information.
     */
    private transient ServicesManager servicesManager;

    /**
     * The status of this event.
     */
    private transient volatile EventStatus status = EventStatus.NONE;

    /**
     * Monitoring related data for this event.
     */
    private final transient EventMonitoringData monitoringData;

    /**
     * Create the event data. This constructor uses current Fabric servicesManager information to populate this
     * event's metadata.
     *
     * @param eventNameOrTopic The topic associated with the event published.
     * @param data   The data associated with the event.
     */
    public EventData(final String eventNameOrTopic, final Object data) {
        // Passing null makes the main constructor fall back to the shared ServicesManager.
        this(eventNameOrTopic, data, null);
    }

    /**
     * @param eventNameOrTopic The topic associated with the event published.
     * @param data         The data associated with the event.
     * @param servicesManager The servicesManager object to use for retrieving app and user information.
     */
    public EventData(final String eventNameOrTopic, final Object data, final ServicesManager servicesManager) {
        // Runs the private constructor first so the status observer and monitoring data exist
        // before anything else.
        this();
        this.topic = eventNameOrTopic;
        this.data = data;

        // Failures here are only logged, so the event is still created, with a null app id, app
        // name and user profile.
        try {
            this.servicesManager = servicesManager == null ? ServicesManagerHelper.getServicesManager() : servicesManager;
            populateAppInfo();
        } catch (Exception e) {
            LOGGER.warn("Error occurred while populating services manager and app info.", e);
        }
    }

    /**
     * Gets the unique identifier for this event.
     */
    public String getId() {
        return id;
    }

    /**
     * Get the timestamp when this event was created.
     */
    public long getTimestamp() {
        return timestamp;
    }

    /**
     * Gets the topic associated with this event.
     */
    public String getTopic() {
        return topic;
    }

    /**
     * Gets the data payload of this event.
     */
    public Object getData() {
        return data;
    }

    /**
     * Gets the appId for this event.
     */
    public String getAppId() {
        return appId;
    }

    public String getAppName() {
        return appName;
    }

    /**
     * Gets the user profile associated with this event.
     */
    public UserProfile getUserProfile() {
        return userProfile;
    }

    /**
     * Get the event type.
     */
    public String getType() {
        return type;
    }

    /**
     * Set the event type.
     *
     * @param type The event type.
     */
    public void setType(final String type) {
        this.type = type;
    }

    /**
     * Gets any additional user specified data associated with this event as key-value pairs.
     */
    public Map<String, Object> getAdditionalMetadata() {
        return additionalMetadata;
    }

    /**
     * Get additional user specified {@link Map} data associated with this event
     *
     * @param metadataName The data name
     * @return The data value
     */
    public Object getAdditionalMetadata(final String metadataName) {
        // Returns null both when no metadata has been added and when the key is absent.
        return additionalMetadata == null ? null : additionalMetadata.get(metadataName);
    }

    /**
     * Add user specified {@link Map} data into this {@link EventData}
     *
     * @param key   {@link EventData} metadata name
     * @param value {@link EventData} metadata value
     */
    public void addAdditionalMetadata(final String key, final Object value) {
        // Created lazily, so getAdditionalMetadata() returns null until the first add.
        if (additionalMetadata == null) {
            additionalMetadata = new HashMap<>();
        }

        additionalMetadata.put(key, value);
    }

    /**
     * Gets the producer of this event.
     */
    public String getProducer() {
        return producer;
    }

    /**
     * Sets the producer of this event.
     *
     * @param producer The producer of this event.
     */
    public void setProducer(final String producer) {
        this.producer = producer;
    }

    /**
     * Gets the servicesManager object that belongs to the subscriber. Used to retrieve identity related information.
     */
    public ServicesManager getServicesManager() {
        return servicesManager;
    }

    /**
     * Get the number of milliseconds to wait after creation of the event before it is notified.
     *
     * @return the number of milliseconds.
     */
    public int getDelayNotificationInMilliseconds() {
        return delayNotificationInMilliseconds;
    }

    public void setDelayNotificationInMilliseconds(final int delayNotificationInMilliseconds) {
        this.delayNotificationInMilliseconds = delayNotificationInMilliseconds;
    }

    /**
     * Gets the current status of this event.
     *
     * @return the status of this event.
     */
    public EventStatus getStatus() {
        return status;
    }

    public void setStatus(final EventStatus status) {
        this.status = status;
        LOGGER.debug("Event {} status changed to {}", this, status);
        try {
            // Observer failures are logged and swallowed so a status change always takes effect.
            statusObserver.accept(this.status, this);
        } catch (Exception e) {
            LOGGER.warn("Error while calling status observer for event {} with status {}", topic, status, e);
        }
    }

    public void addStatusObserver(final BiConsumer<EventStatus, EventData> observer) {
        // Observers run in the order added, after the built-in monitoring observer.
        statusObserver = statusObserver.andThen(observer);
    }

    public void removeAllStatusObservers() {
        // Resets to the built-in monitoring observer only, not to an empty chain, so monitoring
        // keeps working.
        statusObserver = EventData::eventStatusObserver;
    }

    /**
     * Gets the monitoring related details made available after the processing of this event.
     *
     * @return the monitoring data associated with this event.
     */
    public EventMonitoringData getMonitoringData() {
        return monitoringData;
    }

    /**
     * Example: created at 1000 with a 500 ms delay, notification is allowed from 1500 onward; zero
     * or negative delays allow it at once.
     */
    public boolean canNotify() {
        return delayNotificationInMilliseconds <= 0
            || System.currentTimeMillis() >= timestamp + delayNotificationInMilliseconds;
    }

    /**
     * Gets the authentication token specified for thus event.
     *
     * @return the authentication.
     */
    public String getAuthenticationToken() {
        final Object authenticationToken = getAdditionalMetadata(IDENTITY_SCOPE);
        return authenticationToken != null ? String.valueOf(authenticationToken) : null;
    }

    public void addAuthenticationToken(final String authenticationToken) {
        addAdditionalMetadata(IDENTITY_SCOPE, authenticationToken);
    }

    /**
     * Gets the session data specified for this event.
     *
     * @return the session data.
     */
    public Map<String, Object> getSessionData() {
        final Object sessionData = getAdditionalMetadata(SESSION_SCOPE);
        return sessionData != null ? (Map<String, Object>) sessionData : null;
    }

    public void addSessionData(final Map<String, Object> sessionMap) {
        addAdditionalMetadata(SESSION_SCOPE, sessionMap);
    }

    /**
     * Polls every 10 ms while the event is waiting, processing or retrying, until it leaves those
     * states or the wait time runs out. It returns true only for PROCESSED, so a timeout or a
     * failure both give false. Interrupts are logged and polling goes on.
     */
    public boolean waitForProcessing(final long processingWaitTimeInMilliseconds) {
        if (status == EventStatus.NONE) {
            // Status NONE means the event was never queued, so waiting on it is rejected.
            throw new IllegalStateException("Event has not been queued.");
        }

        final long iterationWaitTimeInMilliseconds = 10;
        final long startTime = System.currentTimeMillis();
        while ((status == EventStatus.WAITING || status == EventStatus.PROCESSING || status == EventStatus.RETRYING)
            && (System.currentTimeMillis() - startTime < processingWaitTimeInMilliseconds)) {
            try {
                Thread.sleep(iterationWaitTimeInMilliseconds);
            } catch (InterruptedException e) {
                LOGGER.debug("waitForProcessing interrupted");
            }
        }

        return status == EventStatus.PROCESSED;
    }

    @Override
    public boolean equals(final Object obj) {
        if (obj instanceof EventData) {
            // Identity rests only on the random id, compared without case; topic and payload do
            // not matter.
            return id.equalsIgnoreCase(((EventData) obj).getId());
        }

        return false;
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }

    @Override
    public String toString() {
        return String.format("%s: %s", topic, data);
    }

    /**
     * Converts the eventData instance to a Json representation
     *
     * @return The Json string
     */
    public String toJson() {
        // Transient fields (status observer, services manager, status, monitoring data) are left
        // out of the JSON.
        return new Gson().toJson(this, EventData.class);
    }

    /**
     * Creates a list of {@link EventData} from the "events" array of a Json object.
     *
     * @param jsonString Json object to be parsed.
     * @return List of {@link EventData}
     */
    public static List<EventData> fromJson(final String jsonString) {
        // convert json string to json object
        final JsonObject jsonObject = new JsonParser().parse(jsonString).getAsJsonObject();
        // A missing "events" array gives null here, and the loop then throws.
        final JsonArray events = jsonObject.getAsJsonArray(EVENTS);
        final List<EventData> eventData = new ArrayList<>();
        for (int i = 0; i < events.size(); i++) {
            eventData.add(toEventData(events.get(i).getAsJsonObject()));
        }
        return eventData;
    }

    private static EventData toEventData(final JsonObject eventDataJson) {
        // Gson builds the object through the private no-argument constructor, so the status
        // observer and monitoring data are set up and the event can take status changes; the
        // services manager stays unset.
        return new Gson().fromJson(eventDataJson, EventData.class);
    }

    /**
     * Built-in observer that turns status changes into monitoring timings and counters.
     */
    private static void eventStatusObserver(final EventStatus eventStatus, final EventData eventData) {
        switch (eventStatus) {
            case WAITING:
                eventData.getMonitoringData().eventQueued();
                break;

            case PROCESSING:
                LOGGER.trace("Processing the event {}.", eventData);
                eventData.getMonitoringData().eventProcessing(eventData.getDelayNotificationInMilliseconds());
                break;

            case RETRYING:
                LOGGER.debug("Event {} is sent for retry.", eventData);
                eventData.getMonitoringData().incrementSubscriberErrorCount();
                break;

            case PROCESSED:
                eventData.getMonitoringData().eventProcessed();
                LOGGER.debug("All subscribers notified for event {}. Monitoring data: {}.",
                    eventData, eventData.getMonitoringData());
                break;

            case FAILED_TO_NOTIFY:
                // A failed notification still records elapsed time, like a successful one.
                eventData.getMonitoringData().eventProcessed();
                LOGGER.warn("Failed to notify event {} to one or more subscribers even after maximum number of retries.", eventData);
                break;

            case FAILED_TO_QUEUE:
                LOGGER.error("Failed to queue event {} as queue is full.", eventData);
                break;
        }
    }

    private EventData() {
        removeAllStatusObservers();
        monitoringData = new EventMonitoringData();
    }

    private void populateAppInfo() throws MiddlewareException {
        final IdentityHandler identityHandler = servicesManager != null ? servicesManager.getIdentityHandler() : null;
        appId = identityHandler != null ? identityHandler.getAppId() : null;
        userProfile = identityHandler != null ? identityHandler.getUserProfile() : null;
        appName = identityHandler != null ? identityHandler.getAppName() : null;
    }
}
