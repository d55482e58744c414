package app.tasks;

/**
 * Single-method handler that takes a TaskRequest and returns an untyped result.
 */
public interface TaskHandler {

    Object handle(TaskRequest task);
}
