package app.tasks;

import io.customer.sdk.queue.type.QueueTaskMetadata;

import java.util.List;

/**
 * Picks the next task from a list, given the previous one, and can be reset.
 */
public interface QueueTaskPicker {
    QueueTaskMetadata selectNextTask(List<QueueTaskMetadata> tasks, QueueTaskMetadata previous);

    void reset();
}
