/*
 * Handles layout clicks: type 0 forwards context and layout, recast, to another handler, and any
 * other type hands the layout to the adapter's callback.
 */
package com.paypal.pyplcheckout.ui.utils

import android.view.View

import com.paypal.pyplcheckout.instrumentation.constants.PEnums

import editor.LayoutAdapter
import io.valribex.android.app.iguane.models.Layout

class ViewClickListener(
    val type: Int,
    val context: Any,
    val layout: Any?
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (type) {
            0 -> {
                PYPLCheckoutUtils.f(context as PEnums.EventCode, layout as PYPLCheckoutUtils, v)
            }

            else -> {
                val adapter = context as LayoutAdapter
                val layoutCustomization = layout as Layout
                // The Layout passed is the one captured when this listener was built, not one read
                // from the clicked view.
                adapter.onLayoutClick.invoke(layoutCustomization)
            }
        }
    }
}
