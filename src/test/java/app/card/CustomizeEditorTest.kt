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

@RunWith(RobolectricTestRunner::class)
class CustomizeEditorTest {
    @get:Rule
    val app = TestApp()

    /** The customize screen as the theme image page starts it, on a white 400 x 300 photo. */
    private fun open(home: Activity): CustomizeActivity {
        val photo = File(home.cacheDir, "photo.png")
        photo.outputStream().use {
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.WHITE) }
                .compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        val intent = Intent().setClassName(home, CustomizeActivity::class.java.name)
            .putExtra("extra:originalURIFile", Uri.fromFile(photo).toString())
            .putExtra("extra:size", Size(400.0, 300.0))
            .putExtra("extra:isrotated", false)
        return SettingsScreens.open(home, CustomizeActivity::class.java, intent)
    }

    private fun touch(view: View, vararg points: Pair<Int, FloatArray>) {
        val t = SystemClock.uptimeMillis()
        points.forEach { (action, p) -> view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, p[0], p[1], 0)) }
    }

    private fun done(screen: CustomizeActivity): Pair<Bitmap, ArrayList<String>> {
        screen.findViewById<View>(R.id.done).performClick()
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
        val texts = shadowOf(screen).nextStartedActivityForResult
        assertEquals(TextInputActivity::class.java.name, texts.intent.component!!.className)
        shadowOf(screen).receiveResult(texts.intent, Activity.RESULT_OK, Intent().putExtra("arg:in:out:customization",
            TextInput.Customization("Hello", "peacock_georges", 30, "#1E3A8A", TextInput.Alignment.LEFT, null)))
        val text = EditorState.current.selected!!
        // Dragged by a quarter of the overlay's width to the right
        val overlay = screen.binding.customizeOverlay
        val x = overlay.width / 2f; val y = overlay.height / 2f
        touch(overlay, MotionEvent.ACTION_DOWN to floatArrayOf(x, y), MotionEvent.ACTION_MOVE to floatArrayOf(x + overlay.width / 4f, y),
            MotionEvent.ACTION_UP to floatArrayOf(x + overlay.width / 4f, y))
        assertEquals(0.75f, text.position.x, 0.01f)
        val (photo, stickers) = done(screen)
        assertEquals(listOf(400, 300), listOf(photo.width, photo.height))
        // The text is drawn right of the middle, the left half stays white
        val inked = (200 until 400).any { px -> (0 until 300).any { py -> photo.getPixel(px, py) != Color.WHITE } }
        assertTrue(inked)
        assertTrue((0 until 150).all { px -> (0 until 300 step 3).all { py -> photo.getPixel(px, py) == Color.WHITE } })
        assertEquals(emptyList<String>(), stickers)
    }

    @Test
    fun aStickerIsPickedFromItsCategoryAndHandedOnWithThePhoto() {
        app.logIn()
        val screen = open(TestApp.launch())
        screen.binding.customizeStickersButton.performClick()
        val pick = shadowOf(screen).nextStartedActivityForResult
        val picker = org.robolectric.Robolectric.buildActivity(CustomizeStickersActivity::class.java, pick.intent).setup().get()
        waitUntil { picker.findViewById<com.google.android.material.tabs.TabLayout>(R.id.tab_layout).tabCount == 2 }
        val grid = picker.findViewById<RecyclerView>(R.id.recycler)
        grid.measure(0, 0); grid.layout(0, 0, 600, 600)
        grid.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.list_item_sticker).performClick()
        val sticker = shadowOf(picker).resultIntent.getParcelableExtra<Image>("stickerPosition")!!
        assertTrue(sticker.standardUrl!!.endsWith("sticker.png"))
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(picker).resultIntent)
        waitUntil { EditorState.current.items.singleOrNull()?.bitmap != null }
        assertTrue(EditorState.current.items.single() is StickerImageLoader)
        assertEquals(arrayListOf(sticker.standardUrl), done(screen).second)
    }
}
