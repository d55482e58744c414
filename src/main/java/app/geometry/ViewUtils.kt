/*
 * Independent Kotlin extensions for views, resources, bundles, collections and view models, plus a
 * ViewUtils object that hides the soft keyboard. getAppContext and the appContext property return
 * the same application context for any AndroidViewModel.
 */
package app.geometry

import android.app.Application
import android.content.Context
import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.PluralsRes
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.Group
import androidx.core.view.isVisible
import androidx.lifecycle.AndroidViewModel

inline fun Group.setOnClickListenerForReferencedIds(crossinline listener: (view: View) -> Unit) {
    // Each referenced id is looked up from the root view, so the views need not be children of the
    // Group itself.
    this.referencedIds.forEach { id ->
        rootView.findViewById<View>(id).setOnClickListener { listener(it) }
    }
}

val <VM : AndroidViewModel> VM.appContext: Context
    get() = getApplication<Application>().applicationContext


/**
 * getInt alone returns 0 for a missing key; checking containsKey first makes a missing key give
 * null instead.
 */
fun Bundle.getIntOrNull(key: String) = if (containsKey(key)) getInt(key) else null

/**
 * Quantity 0 takes zeroRes, and any other quantity, negatives included, goes to the plural
 * resource.
 */
fun Resources.getPluralOrString(@PluralsRes res: Int, @StringRes zeroRes: Int, quantity: Int, vararg args: Any): String =
    when (quantity) {
        0 -> getString(zeroRes, *args)
        else -> getQuantityString(res, quantity, *args)
    }

/**
 * Later maps win on duplicate keys, but a key keeps its first position: [{a=1}, {b=2, a=3}] gives
 * {a=3, b=2}.
 */
fun <K, V> Collection<Map<K, V>>.flattenMapsToLinkedHashMap(): LinkedHashMap<K, V> =
    asSequence().flatMap { it.asSequence() }.associateTo(LinkedHashMap()) { it.key to it.value }

fun ProgressBar.setProgressCompat(progress: Int) {
    // The animated setProgress overload exists only from API 24.
    if (Build.VERSION.SDK_INT >= 24) {
        setProgress(progress, true)
    } else {
        setProgress(progress)
    }
}

inline fun <reified T : View> T.setViewConstraintValue(
    layout: ConstraintLayout,
    value: Double,
) {
    val constraintSet = ConstraintSet().apply {
        clone(layout)
    }
    // The view's own id selects its constraint, and the ratio is stored as the double's text, so
    // 1.5 becomes "1.5".
    constraintSet.getConstraint(id).layout.dimensionRatio = value.toString()
    constraintSet.applyTo(layout)
}

fun TextView.setTextOrHide(s: String?) {
    // Blank text such as spaces hides the view as well.
    if (s.isNullOrBlank()) {
        isVisible = false
    } else {
        isVisible = true
        text = s
    }
}

object ViewUtils {

    /**
     * Hides the soft keyboard that [view]'s window shows.
     */
    @JvmStatic
    fun hideKeyboard(context: Context?, view: View) {
        // With a null context the manager is null and no hide request is made.
        val manager = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        manager?.hideSoftInputFromWindow(view.windowToken, 0)
    }
}

/** The form most view models call: getAppContext(). */
@JvmName("appContextOf")
fun <VM : AndroidViewModel> VM.getAppContext(): Context = appContext
