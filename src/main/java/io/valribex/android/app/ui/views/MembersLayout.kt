/*
 * Lays out member names as overlapping badges, each a 42dp square TextView in the Member style,
 * chained by ConstraintSet links from one badge to the previous one.
 */
package io.valribex.android.app.ui.views

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

import io.valribex.android.R

class MembersLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs, 0) {

    fun setMemberList(memberList: List<String>) {
        // An empty list throws; otherwise the old badges are removed, so calling this again
        // replaces the row.
        if (memberList.isEmpty()) {
            throw Exception("Member list cannot be empty")
        } else {
            removeAllViews()
        }

        val size = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            42f,
            resources.displayMetrics
        ).toInt()

        var previousId = -1

        memberList.forEachIndexed { index, s ->
            val textView = TextView(context, null, 0, R.style.Member)
            textView.apply {
                text = s
                // Generated ids are needed because ConstraintSet links views by their id.
                id = View.generateViewId()
            }

            val p = ConstraintLayout.LayoutParams(size, size)
            // Only the first badge is pinned to the top, and every badge starts out anchored to
            // the parent's start.
            if (index == 0) {
                p.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            }
            p.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            addView(textView, p)

            // Each member after the first starts 20dp after the start of the previous one
            if (index != 0) {
                // Cloning captures the current children's constraints, connect replaces the parent
                // start link, and applyTo writes the set back. With 42dp badges and a 20dp step,
                // three members start at 0, 20 and 40dp, each overlapping the previous one by
                // 22dp.
                val cs = ConstraintSet()
                cs.clone(this@MembersLayout)
                cs.connect(
                    textView.id,
                    ConstraintSet.START,
                    previousId,
                    ConstraintSet.START,
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20f, resources.displayMetrics).toInt()
                )
                cs.applyTo(this@MembersLayout)
            }
            previousId = textView.id
        }
    }

}
