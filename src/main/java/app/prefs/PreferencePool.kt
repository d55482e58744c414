package app.prefs

import android.content.Context
import android.content.SharedPreferences
import java.util.ArrayDeque
import java.util.Queue

abstract class PreferencePool {

    abstract val preferencesName: String

    /**
     * The queue of pooled items, or the context when created with one.
     */
    val pool :
            Any

    constructor() {
        // Initial capacity matches the cap of 20 that recycle enforces.
        this.pool = ArrayDeque<PooledItem>(20)
    }


    /**
     * With this constructor pool holds the context, so only getPreferences works here; obtain and
     * recycle would throw ClassCastException.
     */
    constructor(context: Context)  {
        pool = context
    }

    /**
     * Get the available item.
     */
    fun obtain(): PooledItem = (pool as Queue<PooledItem>).poll() ?: createItem()


    /**
     * Called If no item in pool
     */
    abstract fun createItem() : PooledItem



    /**
     * Get the SharedPreferences for this pool
     */
    fun getPreferences(): SharedPreferences = (pool as Context).applicationContext.getSharedPreferences(preferencesName, Context.MODE_PRIVATE)
    

    /**
     * Recycle an item; it is kept only while fewer than 20 are pooled.
     */
    fun recycle(obj: PooledItem) {
        // Items offered past 20 are dropped and not kept.
        if ((pool as Queue<PooledItem>).size < 20) {
            (pool as Queue<PooledItem>).offer(obj)
        }
    }
}
