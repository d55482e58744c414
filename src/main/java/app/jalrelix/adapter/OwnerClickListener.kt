/*
 * Forwards every click to the PostAdapter's cover callback, whichever view was clicked.
 */
package app.jalrelix.adapter

import android.view.View

class OwnerClickListener(
                    val owner: PostAdapter
                ) : View.OnClickListener {
                    override fun onClick(v: View) = owner.onCoverClicked.invoke()
                }
