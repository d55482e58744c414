/*
 * Kotlin extensions on MultiStateView that switch which state it shows and bind its empty or error
 * layout to a view binding.
 */
package app.ui.state

import android.view.View
import androidx.viewbinding.ViewBinding
import binding.ErrorViewBinding
import com.kennyc.view.MultiStateView
import com.kennyc.view.MultiStateView.ViewState

/**
 * If getView returns null because no layout is set for this state, !! throws a
 * NullPointerException here.
 */
fun <T : ViewBinding> MultiStateView.withEmptyView(action: (view: View) -> T): T {
    return action(getView(ViewState.EMPTY)!!)
}

fun <T : ViewBinding> MultiStateView.withErrorView(action: (view: View) -> T): T {
    return action(getView(ViewState.ERROR)!!)
}

fun MultiStateView.bindErrorView(): ErrorViewBinding {
    return ErrorViewBinding.bind(getView(ViewState.ERROR)!!)
}

fun MultiStateView.showContent() {
    viewState = ViewState.CONTENT
}

fun MultiStateView.showEmpty() {
    viewState = ViewState.EMPTY
}

fun MultiStateView.showError() {
    viewState = ViewState.ERROR
}

fun MultiStateView.showLoading() {
    viewState = ViewState.LOADING
}
