package callback

/** Called back with the answer a screen waited for (the tab configurators' owner function). */
interface ContactResponseCallback {
    fun onResponse(privilege: Any?)
}
