/*
 * Sealed marker for ongoing-gazette list entries, so `when` checks over them can be exhaustive.
 */
package io.valribex.android.app.jalrelix.model

sealed interface OngoingGazetteDataWrapper
