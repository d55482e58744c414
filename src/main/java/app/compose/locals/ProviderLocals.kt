/*
 * Creates a local through Locals.localOf with ProviderLocalsDefault as its default supplier.
 */
package app.compose.locals

import runtime.Locals

object ProviderLocals {
    val defaults = Locals.localOf(ProviderLocalsDefault)
}
