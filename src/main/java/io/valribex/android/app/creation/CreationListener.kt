/*
 * Callbacks to open a photo picker for a drag target, close it, and move on.
 */
package io.valribex.android.app.creation

import io.valribex.android.app.widgets.DragTargetView

interface CreationListener {

    fun openPhotoPicker(targetView: DragTargetView)

    fun closePhotoPicker()

    fun onNext()

}
