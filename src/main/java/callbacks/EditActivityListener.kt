package callbacks

import io.valribex.android.app.ui.activities.cards.customize.CustomizeActivity
import io.valribex.android.app.ui.views.customize.EditOverlayView

/** Lets the overlay start the text editor for a text's pen from the customize screen. */
class EditActivityListener(val activity: CustomizeActivity) : EditOverlayView.OnEditRequestListener
