/*
 * Process-wide singleton that maps each subscriber to one event class; registering the same
 * subscriber again replaces its class. post can be called from any thread and queues delivery onto
 * the main looper. There, the matching subscribers are copied under the bus lock and then called
 * outside it, so a subscriber may register or unregister during onEvent without changing the
 * current delivery.
 */
package event;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A small event bus: each subscriber is registered for one event type, and post delivers an event
 * on the main thread to the subscribers of its type.
 */
public class EventBus {
    private static final EventBus instance = new EventBus();
    private final Map<EventSubscriber, Class<?>> subscribers = new LinkedHashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static EventBus getInstance() {
        return instance;
    }

    public synchronized <T> void register(EventSubscriber<T> subscriber, Class<T> eventType) {
        subscribers.put(subscriber, eventType);
    }

    public synchronized void unregister(EventSubscriber subscriber) {
        subscribers.remove(subscriber);
    }

    public void post(final Object event) {
        mainHandler.post(new Runnable() {
            @Override
            @SuppressWarnings("unchecked")
            public void run() {
                List<EventSubscriber> targets = new ArrayList<>();
                synchronized (EventBus.this) {
                    for (Map.Entry<EventSubscriber, Class<?>> entry : subscribers.entrySet()) {
                        // isInstance also matches subclasses, so a subscriber registered for
                        // Object receives every event.
                        if (entry.getValue().isInstance(event)) {
                            targets.add(entry.getKey());
                        }
                    }
                }
                // One message object is shared by all the targets of this post.
                EventMessage message = new EventMessage<>(event);
                for (EventSubscriber subscriber : targets) {
                    subscriber.onEvent(message);
                }
            }
        });
    }
}
