/*
 * When run, reports an event with id 26 through the player's analytics collector, carrying the
 * stored value and timestamp. It then notifies the player's listeners with event 26, but only if
 * that value is still the player's current object. The event time is taken when the runnable runs,
 * not when it is created.
 */
package unnamed;

public final class DeferredPost implements Runnable {
    public final OwnerHolder owner;

    public final long timestamp;

    public final Object value;

    public DeferredPost(OwnerHolder holder, Object obj, long timestamp) {
        this.owner = holder;
        this.value = obj;
        this.timestamp = timestamp;
    }

    @Override
    public final void run() {
        ComponentListener listener = this.owner.listener;
        ExoPlayerImpl player = listener.player;
        DefaultAnalyticsCollector poster = player.analyticsCollector;
        EventTime eventTime = poster.createEventTime();
        Object value;
        poster.sendEvent(eventTime, 26, new PostAction(eventTime, value = this.value, this.timestamp));
        // The follow-up message 26 is posted only if player.current is still this exact object, by
        // identity.
        if (player.current == value) {
            player.listeners.sendEvent(26, new ListenerEvent((byte) 9));
        }
    }
}
