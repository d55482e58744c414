/*
 * Hands out a new, unlocked coroutine Mutex on every call to create.
 */
package concurrency

import kotlinx.coroutines.sync.Mutex

object MutexFactory {
    fun create(): Mutex = Mutex()
}
