/*
 * Callback for moving to a bottom-navigation destination by its index.
 */
package io.valribex.android.app.home

interface BottomNavigationListener {
    fun navigateTo(index: Int)
}
