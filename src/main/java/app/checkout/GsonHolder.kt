/*
 * Holds one default Gson instance, built the first time gson is read.
 */
package app.checkout

import com.google.gson.GsonBuilder

class GsonHolder {
    val gson by lazy { GsonBuilder().create() }
}
