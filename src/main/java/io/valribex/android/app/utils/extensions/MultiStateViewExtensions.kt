/*
 * Shorthand setters that switch a MultiStateView among its loading, content, error and empty
 * layouts by assigning viewState.
 */
package io.valribex.android.app.utils.extensions

import com.kennyc.view.MultiStateView

/**
 * Each setter overwrites the current viewState, so the most recent call decides what is shown.
 */
fun MultiStateView.setLoading() {
    viewState = MultiStateView.ViewState.LOADING
}

fun MultiStateView.setContent() {
    viewState = MultiStateView.ViewState.CONTENT
}

fun MultiStateView.setError() {
    viewState = MultiStateView.ViewState.ERROR
}

fun MultiStateView.setEmpty() {
    viewState = MultiStateView.ViewState.EMPTY
}
