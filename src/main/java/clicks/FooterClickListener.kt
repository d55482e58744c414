package clicks

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.net.Uri
import android.view.View
import app.editor.EditorState
import app.editor.StickerImageLoader
import app.geometry.BitmapFileWriter
import io.valribex.android.app.ui.activities.cards.customize.CustomizeActivity
import java.io.File
import io.valribex.android.app.payment.giftcards.FlowListenerCallback
import io.valribex.android.app.payment.giftcards.GiftCardsFragment

/**
 * Type 2 is the gift card screen's validate button: owner must be a GiftCardsFragment, or the cast
 * throws. The plan goes on to the e-mail step once the user is logged in. Type 3 is the customize
 * screen's done: the texts and stickers are drawn into the photo, which is handed back as a file
 * with the stickers' names.
 */
class FooterClickListener(val type: Int, val owner: Any) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (type) {
            2 -> {
                val fragment = owner as GiftCardsFragment
                fragment.runOrConfirm(FlowListenerCallback(fragment)) {}
            }
            3 -> {
                val activity = owner as CustomizeActivity
                // The photo shown turned by -90 degrees is drawn on unturned, its items turned back.
                val photo = File(activity.loadedPath!!).inputStream().use { BitmapFactory.decodeStream(it) }
                    .copy(Bitmap.Config.ARGB_8888, true)
                activity.binding.customizeOverlay.drawItems(Canvas(photo), false, activity.rotated)
                val file = File(activity.cacheDir, "customized_" + System.currentTimeMillis() + ".jpg")
                BitmapFileWriter.saveBitmap(photo, file, Bitmap.CompressFormat.JPEG, 90)
                activity.tempFile = file
                val stickers = EditorState.current.items.filterIsInstance<StickerImageLoader>()
                    .mapNotNullTo(ArrayList()) { it.stickerImage.standardUrl }
                activity.setResult(
                    Activity.RESULT_OK,
                    Intent().setData(Uri.fromFile(file)).putStringArrayListExtra("extra:stickerdata", stickers)
                )
                activity.finish()
            }
        }
    }
}
