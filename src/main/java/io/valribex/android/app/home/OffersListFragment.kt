package io.valribex.android.app.home

import androidx.fragment.app.Fragment

/** A creations page that can open one of its tabs; CreationsFragment asks its first page to. */
abstract class OffersListFragment : Fragment() {
    abstract fun open(tab: Int)
}
