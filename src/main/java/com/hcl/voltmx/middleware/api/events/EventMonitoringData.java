package com.hcl.voltmx.middleware.api.events;

/**
 * The class that contains the monitoring data for an {@link EventData}.
 */
public class EventMonitoringData {
    private long startTimeInMilliseconds;
    private long waitTimeInMilliseconds;
    /**
     * Stays -1 until the event reaches PROCESSED or FAILED_TO_NOTIFY.
     */
    private long elapsedTimeInMilliseconds = -1;
    private int subscriberCount;
    private int subscriberErrorCount;
    private int subscriberRetryCount;

    /**
     * Get the time spent by the event waiting before processing started, excluding the notification delay.
     *
     * @return the time spent in milliseconds.
     */
    public long getWaitTimeInMilliseconds() {
        return waitTimeInMilliseconds;
    }

    /**
     * Gets the time took to publish and deliver the event.
     *
     * @return the time took in milliseconds.
     */
    public long getElapsedTimeInMilliseconds() {
        return elapsedTimeInMilliseconds;
    }

    /**
     * Gets the number of subscribers that the event was delivered to.
     *
     * @return number of subscribers.
     */
    public int getSubscriberCount() {
        return subscriberCount;
    }

    /**
     * Gets the number of subscribers that the event failed to deliver to.
     *
     * @return number of subscribers that failed to deliver the event.
     */
    public int getSubscriberErrorCount() {
        // retry counts are extra to error count added during deliver event to a subscriber
        return Math.max(subscriberErrorCount - subscriberRetryCount, 0);
    }

    /**
     * Gets the number of subscribers that were asked to retry event processing.
     *
     * @return number of retries.
     */
    public int getSubscriberRetryCount() {
        return subscriberRetryCount;
    }

    /**
     * Counters are plain ints with no synchronization.
     */
    public void incrementSubscriberCount() {
        subscriberCount++;
    }

    public void incrementSubscriberRetryCount() {
        subscriberRetryCount++;
    }

    public void incrementSubscriberErrorCount() {
        subscriberErrorCount++;
    }

    @Override
    public String toString() {
        return String.format("Subscribers count = %d, Retry count = %d, Error count = %d, Wait time = %d ms, Time taken = %d ms",
            subscriberCount, subscriberRetryCount, getSubscriberErrorCount(), waitTimeInMilliseconds, elapsedTimeInMilliseconds);
    }

    void eventQueued() {
        startTimeInMilliseconds = System.currentTimeMillis();
    }

    void eventProcessing(final int delayNotificationInMilliseconds) {
        // The notification delay is taken out of the wait time. Example: queued at 0, processing
        // at 700 with a 500 ms delay, gives 200 ms.
        waitTimeInMilliseconds = (System.currentTimeMillis() - startTimeInMilliseconds) - delayNotificationInMilliseconds;
    }

    void eventProcessed() {
        // Measured from queueing, so it includes the wait and the delay.
        elapsedTimeInMilliseconds = System.currentTimeMillis() - startTimeInMilliseconds;
    }
}
