/*
 * Small stateless extensions used across the app, covering view visibility, enabling and clipping,
 * a progress dialog tied to Rx disposables, map merging, casts, Gson generic parsing and resources
 * in a chosen locale.
 */
package io.valribex.android.app.utils

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.annotation.LayoutRes
import androidx.annotation.PluralsRes
import androidx.annotation.StringRes
import androidx.collection.SparseArrayCompat
import androidx.collection.valueIterator
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.Group
import androidx.core.view.children
import androidx.lifecycle.AndroidViewModel
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.reactivex.disposables.CompositeDisposable
import java.util.Locale

inline var View.isVisible: Boolean
    get() = visibility == View.VISIBLE
    set(value) {
        // Hiding uses GONE, not INVISIBLE, so a hidden view also gives up its layout space;
        // reading returns false for both.
        visibility = if (value) View.VISIBLE else View.GONE
    }

fun Activity.createProgressDialog(
    disposables: CompositeDisposable? = null,
    title: String,
    cancelBlock: (() -> Unit)? = null
): MaterialDialog.Builder {
    // With disposables, cancelling the dialog clears them before cancelBlock runs; without them
    // the dialog is only cancelable and cancelBlock is ignored.
    return if (disposables != null) {
        MaterialDialog.Builder(this).content(title).progress(true, 0)
            .canceledOnTouchOutside(false).cancelListener {
                disposables.clear()
                cancelBlock?.invoke()
            }
    } else {
        MaterialDialog.Builder(this).content(title).canceledOnTouchOutside(false)
            .progress(true, 0).cancelable(true)
    }
}

val AndroidViewModel.context: Context get() = getApplication<Application>().applicationContext

inline fun <reified T : View> ViewGroup.inflate(
    @LayoutRes layoutRes: Int,
    attachToRoot: Boolean = true
): T =
    LayoutInflater.from(context).inflate(layoutRes, this, attachToRoot) as T

fun Resources.getQuantityStringWithZero(
    @PluralsRes res: Int,
    @StringRes zeroRes: Int,
    quantity: Int,
    vararg args: Any
): String {
    return if (quantity == 0) getString(zeroRes, *args)
    else getQuantityString(res, quantity, *args)
}

inline fun <reified T> Gson.fromJson(json: String): T =
    fromJson(json, object : TypeToken<T>() {}.type)

/**
 * Merges the maps in iteration order, so on a duplicate key the later map's value wins; an empty
 * collection gives an empty map.
 */
fun <K, V> Collection<Map<K, V>>.group(): Map<K, V> {
    val result = mutableMapOf<K, V>()
    asSequence().flatMap { it.asSequence() }.forEach {
        result[it.key] = it.value
    }
    return result
}

/**
 * Same merge over the sparse array's values, visited in ascending key order.
 */
fun <K, V> SparseArrayCompat<Map<K, V>>.group(): Map<K, V> {
    val result = mutableMapOf<K, V>()
    valueIterator().asSequence().flatMap { it.asSequence() }.forEach {
        result[it.key] = it.value
    }
    return result
}

/**
 * Throws ClassCastException when the receiver is not a T; safeCast below yields null instead.
 */
inline fun <reified T> Any?.cast(): T = this as T

inline fun <reified T> Any?.safeCast(): T? = this as? T

fun <T, R> SparseArrayCompat<T>.map(action: (key: Int, value: T) -> R): List<R> {
    val array = mutableListOf<R>()
    for (index in 0 until size()) {
        array.add(action.invoke(keyAt(index), valueAt(index)))
    }
    return array
}

/**
 * Walks up through every ViewGroup ancestor and stops at the first parent that is not a ViewGroup,
 * so with false a child can draw outside all its containers.
 */
fun View.setAllParentsClip(enabled: Boolean) {
    var view = parent
    while (view is ViewGroup) {
        val viewGroup: ViewGroup = view
        viewGroup.clipChildren = enabled
        viewGroup.clipToPadding = enabled
        view = viewGroup.parent
    }
}

fun Bundle.getNullableInt(key: String): Int? = if (containsKey(key)) getInt(key) else null

/**
 * Clones the layout's current constraints so only this view's ratio changes; for example, 1.5
 * becomes the ratio string "1.5". The view needs an id inside layout.
 */
fun View.setConstraintRatio(layout: ConstraintLayout, ratio: Double) = ConstraintSet().let {
    it.clone(layout)
    it.setDimensionRatio(id, ratio.toString())
    it.applyTo(layout)
}

/**
 * Only direct children are toggled, not deeper descendants.
 */
fun ViewGroup.enableGroup(enable: Boolean) {
    isEnabled = enable
    children.forEach { it.isEnabled = enable }
}

fun ProgressBar.setAnimatedProgress(progress: Int, animate: Boolean = true) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        setProgress(progress, animate)
    } else {
        setProgress(progress)
    }
}

fun RecyclerView.attachLinearHelper() {
    LinearSnapHelper().attachToRecyclerView(this)
}

/**
 * Maps the -1 sentinel of indexOf to null, so [a, b].nullableIndexOf(c) gives null.
 */
fun <T> Iterable<T>.nullableIndexOf(element: T): Int? =
    indexOf(element).takeIf { it != -1 }

fun Group.addOnClickListener(listener: (view: View) -> Unit) {
    // Looks up each referenced id from the root view and attaches the same listener, which
    // receives the clicked member view.
    referencedIds.forEach { id ->
        rootView.findViewById<View>(id).setOnClickListener { listener.invoke(it) }
    }
}

/**
 * Copies the configuration so the receiver's own resources stay unchanged, then builds a context
 * for the locale and returns its resources.
 */
fun Context.getLocalizedResources(locale: Locale): Resources = Configuration(resources.configuration).let {
    it.setLocale(locale)
    val context = this.createConfigurationContext(it)
    return context.resources
}
