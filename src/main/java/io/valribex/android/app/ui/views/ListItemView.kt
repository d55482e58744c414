/*
 * Shows one list row with an optional icon and a label, both read from XML attributes when the
 * view is built. The row layout is inflated as this frame's only child, and click listeners are
 * passed on to that child.
 */
package io.valribex.android.app.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources
import androidx.viewbinding.ViewBindings

import io.valribex.android.R

import binding.SingleContainerBinding

class ListItemView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs, 0) {

    init {
        val root =
            LayoutInflater.from(context).inflate(R.layout.view_list_item, this, false)
        addView(root)
        val iconImageView =
            ViewBindings.findChildViewById<ImageView>(root, R.id.icon)
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        root.resources.getResourceName(R.id.icon)
                    )
                )
        val textTextView =
            ViewBindings.findChildViewById<TextView>(root, R.id.label)
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        root.resources.getResourceName(R.id.label)
                    )
                )
        SingleContainerBinding(
            root as LinearLayout,
            iconImageView,
            textTextView
        )

        // Indices 0 and 1 are positions in the ListItemView styleable array, so they follow the
        // order in which its attributes are declared; the icon falls back to -1 when it is unset.
        val a = context.obtainStyledAttributes(attrs, R.styleable.ListItemView)
        val icon = a.getResourceId(0, -1)
        try {
            // Without an icon the image view is set to GONE, so it takes no space in the row.
            if (icon != -1) {
                iconImageView.setImageDrawable(AppCompatResources.getDrawable(context, icon))
            } else {
                iconImageView.visibility = GONE
            }

            textTextView.text = a.getString(1)
        } finally {
            a.recycle()
        }
    }

    /**
     * The listener goes to the inflated row instead of this frame; if there is no child yet, the
     * call does nothing.
     */
    override fun setOnClickListener(onClickListener: OnClickListener?) {
        getChildAt(0)?.setOnClickListener(onClickListener)
    }
}
