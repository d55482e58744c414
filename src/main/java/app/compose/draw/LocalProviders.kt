/*
 * Creates a local through Locals.localOf whose default supplier returns
 * DefaultLocalValue.instance.
 */
package app.compose.draw

import runtime.Locals

object LocalProviders {
    val defaults = Locals.localOf(LocalProvidersDefault)
}

object LocalProvidersDefault : () -> Any {
    override fun invoke(): Any = DefaultLocalValue.instance
}
