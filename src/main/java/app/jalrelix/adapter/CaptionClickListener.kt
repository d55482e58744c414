/*
 * Forwards every click to the PostAdapter's screen callback, whichever view was clicked.
 */
package app.jalrelix.adapter

import android.view.View

class CaptionClickListener(
                val owner: PostAdapter
            ) : View.OnClickListener {
                override fun onClick(v: View) = owner.onScreenClicked.invoke()
            }
