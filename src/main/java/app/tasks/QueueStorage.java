/*
 * Storage contract for a task queue. Tasks are added with a type, a payload and group links. They
 * can be listed in full or as pending only, read by ID, looked up by group, and updated from run
 * results.
 */
package app.tasks;

import app.queue.ProfileIdentifier;
import app.queue.QueueModifyResult;

import io.customer.sdk.queue.type.QueueTask;
import io.customer.sdk.queue.type.QueueTaskMetadata;
import io.customer.sdk.queue.type.QueueTaskRunResults;

import java.util.List;

public interface QueueStorage {

    QueueModifyResult enqueueTask(String type, String data, ProfileIdentifier groupStart, List<? extends ProfileIdentifier> groupParticipants);

    QueueModifyResult fetchByGroup(String groupId);

    List<QueueTaskMetadata> getAllTasks();

    List<QueueTaskMetadata> getPendingTasks();

    QueueTask get(String taskID);

    boolean handleRunResults(String taskID, QueueTaskRunResults runResults);
}
