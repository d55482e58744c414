/*
 * Lets a Kotlin lambda serve as an f_2, forwarding each c call.
 */
package app.auth2

import jb.f_2

class ResultCallbackAdapter<O : Any?>(val callback: (O) -> Unit) : f_2<O> {
    override fun c(result: O) {
        callback(result)
    }
}
