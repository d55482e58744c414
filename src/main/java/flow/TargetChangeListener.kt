package flow

import io.valribex.android.app.creation.model.TargetState

/**
 * A creation host told when the edited target changes or is cleared, and when a step is done.
 */
interface TargetChangeListener {

    fun onTargetChanged(state: TargetState)

    fun onTargetCleared()

    fun onFinish()
}
