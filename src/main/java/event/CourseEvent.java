package event;

/**
 * Posted when the user's courses change; my-course pages reload on it.
 */
public class CourseEvent {
}
