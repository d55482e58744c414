/*
 * Pairs a success flag for a queue change with a QueueStatus.
 */
package app.queue

data class QueueModifyResult(
    val success: Boolean,
    val queueStatus: QueueStatus,
)
