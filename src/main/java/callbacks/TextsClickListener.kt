package callbacks

import android.view.View
import app.text.StickerTextInputFactory
import io.valribex.android.app.iguane.edition.TextInputActivity
import io.valribex.android.app.iguane.models.TextInput
import io.valribex.android.app.ui.activities.cards.customize.CustomizeActivity

/** The texts button: a new text is written in the text editor, whose result comes back as 101. */
class TextsClickListener(private val activity: CustomizeActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.startActivityForResult(
            TextInputActivity.IntentFactory.createIntent(
                activity, StickerTextInputFactory.createTextInput(), null, TextInput.Alignment.CENTER
            ),
            101
        )
    }
}
