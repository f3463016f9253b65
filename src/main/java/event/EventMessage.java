package event;

/**
 * One posted event, as handed to the subscribers of its type.
 */
public class EventMessage<T> {
    private final T data;

    public EventMessage(T data) {
        this.data = data;
    }

    public T getData() {
        return data;
    }
}
