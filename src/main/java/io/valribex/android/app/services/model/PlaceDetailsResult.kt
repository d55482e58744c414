/*
 * Pairs a status string with one Result; both fields are mutable.
 */
package io.valribex.android.app.services.model

data class PlaceDetailsResult(
	var status: String,
	var result: Result
)
