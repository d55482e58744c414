package io.valribex.android.app.core

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * A utility class that can be used via a delegate to inflate/manage a ViewBinding.
 */
class FragmentViewBindingDelegate<T : ViewBinding>
/**
 * Initializes a delegate for ViewBinding usage.
 *
 * @param fragment Your fragment
 * @param viewBindingFactory The factory method for your View Binding
 */(@JvmField val fragment: Fragment, @JvmField val viewBindingFactory: (View) -> T) : ReadOnlyProperty<Fragment, T> {
    @JvmField
    var cachedBinding: T? = null

    init {
        // The view-owner LiveData is observed only between the fragment's own create and destroy.
        // observeForever ignores lifecycle, so the removal in onDestroy is what keeps the observer
        // from outliving the fragment.
        fragment.lifecycle.addObserver(object : DefaultLifecycleObserver {
            // Drops the cached binding when the fragment's view is destroyed.
            private val observer = Observer<LifecycleOwner?> { viewOwner ->
                viewOwner?.lifecycle?.addObserver(object : DefaultLifecycleObserver {
                    override fun onDestroy(owner: LifecycleOwner) {
                        cachedBinding = null
                    }
                })
            }
            override fun onResume(owner: LifecycleOwner) {}
            override fun onStart(owner: LifecycleOwner) {}
            override fun onPause(owner: LifecycleOwner) {}
            override fun onStop(owner: LifecycleOwner) {}
            override fun onCreate(owner: LifecycleOwner) {
                fragment.viewLifecycleOwnerLiveData.observeForever(observer)
            }

            override fun onDestroy(owner: LifecycleOwner) {
                fragment.viewLifecycleOwnerLiveData.removeObserver(observer)
            }
        })
    }

    /**
     * Will attempt to create the View Binding via the viewBindingFactory, reusing the cached one while
     * its root is still the Fragment's view. If the View is not currently present it will throw an exception
     *
     * @param thisRef The fragment calling to get the value
     * @param property The property being requested
     */
    override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        val currentBinding = cachedBinding
        // This is an identity check. After the view is recreated, the old binding's root no longer
        // matches, so a fresh binding is built for the new view.
        if (currentBinding != null && currentBinding.root === thisRef.view) {
            return currentBinding
        }
        val view = thisRef.view
            ?: throw IllegalStateException("Should not attempt to get bindings when the Fragment's view is null.")
        val newBinding = viewBindingFactory.invoke(view)
        cachedBinding = newBinding
        return newBinding
    }
}
