package event;

/**
 * Receives the events of the type it was registered for, on the main thread.
 */
public interface EventSubscriber<T> {
    void onEvent(EventMessage<T> eventMessage);
}
