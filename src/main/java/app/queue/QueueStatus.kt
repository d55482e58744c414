/*
 * Holds a site id and how many tasks are in its queue.
 */
package app.queue

data class QueueStatus(
    val siteId: String,
    val numTasksInQueue: Int,
)
