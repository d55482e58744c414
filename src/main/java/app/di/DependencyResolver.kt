/*
 * Wraps one call on the passed object, turning a null result into a NullPointerException whose
 * text starts with message.
 */
package app.di

import mh.e0_2
import mh.u_2

object DependencyResolver {

    @JvmStatic
    fun resolve(moshi: e0_2, type: Class<*>, fieldName: String, message: String): u_2<*> {
        return moshi.c<Any>(type, emptySet(), fieldName)
            ?: throw NullPointerException("$message must not be null")
    }
}
