/*
 * Drives the photo customization screen under Robolectric. One test adds a text and drags it, one
 * resizes, turns and deletes a sticker by its corner handles, and one picks a sticker from the
 * picker screen. The helpers open the screen on a generated white photo, replay touch sequences on
 * the overlay, and press done to read back the saved bitmap and the sticker URL list. Gestures act
 * on the items and the selection in the shared EditorState.current, so the tests read position,
 * scale and rotation from there after each touch.
 */
package app.card

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.TestApp
import app.profile.SettingsScreens
import app.editor.EditorState
import app.editor.StickerImageLoader
import app.profile.SettingsScreens.waitUntil
import io.valribex.android.R
import io.valribex.android.app.data.model.Image
import io.valribex.android.app.iguane.edition.TextInputActivity
import io.valribex.android.app.iguane.models.Size
import io.valribex.android.app.iguane.models.TextInput
import io.valribex.android.app.stickers.CustomizeStickersActivity
import io.valribex.android.app.ui.activities.cards.customize.CustomizeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import app.credits.until
import kotlin.math.PI
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin

@RunWith(RobolectricTestRunner::class)
class CustomizeEditorTest {
    @get:Rule
    val app = TestApp()

    /** The customize screen as the theme image page starts it, on a white 400 x 300 photo. */
    private fun open(home: Activity): CustomizeActivity {
        val photo = File(home.cacheDir, "photo.png")
        photo.outputStream().use {
            // The photo is all white, so any non-white pixel in the result must be drawn ink.
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.WHITE) }
                .compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        // The size extra matches the bitmap's 400 x 300 pixels, so the result can be checked
        // against those dimensions.
        val intent = Intent().setClassName(home, CustomizeActivity::class.java.name)
            .putExtra("extra:originalURIFile", Uri.fromFile(photo).toString())
            .putExtra("extra:size", Size(400.0, 300.0))
            .putExtra("extra:isrotated", false)
        return SettingsScreens.open(home, CustomizeActivity::class.java, intent)
    }

    private fun touch(view: View, vararg points: Pair<Int, FloatArray>) {
        // Every event shares one down time and event time, and the events are dispatched in the
        // order given, so DOWN must come first for MOVE and UP to belong to the same gesture.
        val t = SystemClock.uptimeMillis()
        points.forEach { (action, p) -> view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, p[0], p[1], 0)) }
    }

    private fun done(screen: CustomizeActivity): Pair<Bitmap, ArrayList<String>> {
        screen.findViewById<View>(R.id.done).performClick()
        // The result code is asserted first because the result intent's data path is read right
        // after it. The sticker list comes from the "extra:stickerdata" extra.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        val result = shadowOf(screen).resultIntent
        return File(result.data!!.path!!).inputStream().use { BitmapFactory.decodeStream(it) } to result.getStringArrayListExtra("extra:stickerdata")!!
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aTextIsAddedDraggedAndDrawnIntoThePhoto() {
        app.logIn()
        val screen = open(TestApp.launch())
        screen.binding.customizeTextsButton.performClick()
        // The started request is consumed here, and its intent is reused in receiveResult so the
        // screen matches the result to its request.
        val texts = shadowOf(screen).nextStartedActivityForResult
        assertEquals(TextInputActivity::class.java.name, texts.intent.component!!.className)
        shadowOf(screen).receiveResult(texts.intent, Activity.RESULT_OK, Intent().putExtra("arg:in:out:customization",
            TextInput.Customization("Hello", "peacock_georges", 30, "#1E3A8A", TextInput.Alignment.LEFT, null)))
        // The text that the screen has just added is the current selection, and position, scale
        // and rotation are read from it.
        val text = EditorState.current.selected!!
        // Dragged by a quarter of the overlay's width to the right
        val overlay = screen.binding.customizeOverlay
        // The drag starts at the overlay's centre, which is 0.5 in the item's width-relative
        // position, and moves a quarter of the width, so x ends at 0.5 + 0.25 = 0.75.
        val x = overlay.width / 2f; val y = overlay.height / 2f
        touch(overlay, MotionEvent.ACTION_DOWN to floatArrayOf(x, y), MotionEvent.ACTION_MOVE to floatArrayOf(x + overlay.width / 4f, y),
            MotionEvent.ACTION_UP to floatArrayOf(x + overlay.width / 4f, y))
        assertEquals(0.75f, text.position.x, 0.01f)
        val (photo, stickers) = done(screen)
        // The saved photo keeps the source's 400 x 300 size.
        assertEquals(listOf(400, 300), listOf(photo.width, photo.height))
        // The text is drawn right of the middle, the left half stays white
        val inked = (200 until 400).any { px -> (0 until 300).any { py -> photo.getPixel(px, py) != Color.WHITE } }
        assertTrue(inked)
        // Columns 0–149 must stay white, checked on every third row. Neither assertion checks
        // columns 150–199.
        assertTrue((0 until 150).all { px -> (0 until 300 step 3).all { py -> photo.getPixel(px, py) == Color.WHITE } })
        // Only a text was added, so the sticker list handed back is empty.
        assertEquals(emptyList<String>(), stickers)
    }

    /** The sticker picker's first sticker of its first category, handed to the screen, which loads it. */
    private fun pickSticker(screen: CustomizeActivity): Image {
        screen.binding.customizeStickersButton.performClick()
        val pick = shadowOf(screen).nextStartedActivityForResult
        // The picker is built from the exact intent the screen started, so it gets the screen's
        // extras.
        val picker = org.robolectric.Robolectric.buildActivity(CustomizeStickersActivity::class.java, pick.intent).setup().get()
        // The picker must show two category tabs before its grid is used.
        waitUntil { picker.findViewById<com.google.android.material.tabs.TabLayout>(R.id.tab_layout).tabCount == 2 }
        val grid = picker.findViewById<RecyclerView>(R.id.recycler)
        // The grid is measured and laid out at 600 x 600 by hand; without this it has no bound
        // view holders and the lookup below returns null.
        grid.measure(0, 0); grid.layout(0, 0, 600, 600)
        grid.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.list_item_sticker).performClick()
        // The picker's result is forwarded to the screen as if the system had returned it.
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(picker).resultIntent)
        // The wait ends only when exactly one item exists and its bitmap has loaded.
        waitUntil { EditorState.current.items.singleOrNull()?.bitmap != null }
        return shadowOf(picker).resultIntent.getParcelableExtra<Image>("stickerPosition")!!
    }

    @Test
    fun aStickerIsResizedTurnedAndDeletedThenDoneHandsThePhotoBackToTheCard() {
        // From the start: the theme image page's customize button renders the front and opens the screen on it.
        val creation = openFrontDone(app)
        creation.findViewById<View>(R.id.btn_customize_card).performClick()
        until { shadowOf(creation).peekNextStartedActivityForResult()?.intent?.component?.className == CustomizeActivity::class.java.name }
        val started = shadowOf(creation).nextStartedActivityForResult
        val screen = org.robolectric.Robolectric.buildActivity(CustomizeActivity::class.java, started.intent).setup().get()
        pickSticker(screen)
        val sticker = EditorState.current.selected!!
        val overlay = screen.binding.customizeOverlay
        // Handle offsets are written in dp and converted to pixels with the screen density.
        val dp = screen.resources.displayMetrics.density
        // A point [dx], [dy] pixels from the sticker's centre, turned with it.
        fun at(dx: Float, dy: Float): FloatArray {
            // The offset (dx, dy) is rotated by the sticker's rotation around its centre in
            // overlay pixels. At rotation π/2, the offset (10, 0) maps to (cx, cy + 10).
            val cx = sticker.position.x * overlay.width; val cy = sticker.position.y * overlay.height
            val cos = cos(sticker.rotation); val sin = sin(sticker.rotation)
            return floatArrayOf(cx + dx * cos - dy * sin, cy + dx * sin + dy * cos)
        }
        // The result is half the sticker's drawn width and height at the overlay's width.
        fun half() = sticker.sizeFor(overlay.width).let { it.x / 2 to it.y / 2 }

        // The top right handle, pulled out to twice its distance from the centre, makes the sticker larger.
        val scale = sticker.scale
        val (w, h) = half()
        // The touch lands 20 dp beyond the top-right corner on both axes and moves out to twice
        // that offset, so its distance from the centre doubles. The assertion below only asks for
        // more than 1.5 times the old scale.
        touch(overlay, MotionEvent.ACTION_DOWN to at(w + 20 * dp, -h - 20 * dp), MotionEvent.ACTION_MOVE to at(2 * (w + 20 * dp), -2 * (h + 20 * dp)),
            MotionEvent.ACTION_UP to at(2 * (w + 20 * dp), -2 * (h + 20 * dp)))
        assertTrue(sticker.scale > 1.5f * scale)
        // The bottom right handle, taken below the centre, turns the sticker until that corner points there.
        val (w2, h2) = half()
        // The bottom-right handle is dragged straight below the centre. That corner's direction,
        // atan2(h2, w2), turns to π/2, so the rotation becomes π/2 − atan2(h2, w2). For a square
        // sticker that is π/4.
        touch(overlay, MotionEvent.ACTION_DOWN to at(w2 + 20 * dp, h2 + 20 * dp), MotionEvent.ACTION_MOVE to at(0f, 3 * h2),
            MotionEvent.ACTION_UP to at(0f, 3 * h2))
        assertEquals(PI.toFloat() / 2 - atan2(h2, w2), sticker.rotation, 0.01f)
        // The top left handle, turned with it, deletes the sticker.
        val corner = at(-w2 - 10 * dp, -h2 - 10 * dp)
        touch(overlay, MotionEvent.ACTION_DOWN to corner, MotionEvent.ACTION_UP to corner)
        // Tapping that handle removes the only item, which leaves the list empty.
        assertEquals(emptyList<Any>(), EditorState.current.items.toList())

        // Done hands the photo back; the card's front takes it as customized.
        val (_, stickers) = done(screen)
        assertEquals(emptyList<String>(), stickers)
        // The screen's result is handed to the creation screen with the intent that started it.
        shadowOf(creation).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(screen).resultIntent)
        until { creation.theme().customized == true }
        // The front's theme image becomes the URI of the photo the screen saved.
        assertEquals(shadowOf(screen).resultIntent.dataString, creation.theme().image)
    }

    @Test
    fun aStickerIsPickedFromItsCategoryAndHandedOnWithThePhoto() {
        app.logIn()
        val screen = open(TestApp.launch())
        val sticker = pickSticker(screen)
        // The picked Image's standard URL names the stub sticker file.
        assertTrue(sticker.standardUrl!!.endsWith("sticker.png"))
        assertTrue(EditorState.current.items.single() is StickerImageLoader)
        // The URL of the picked sticker is the only entry handed back in "extra:stickerdata".
        assertEquals(arrayListOf(sticker.standardUrl), done(screen).second)
    }
}
