/*
 * Checks that a framed library photo is cropped to its frame and scaled to the print size. The
 * test writes a 400 x 300 PNG that is red in columns 0–199 and blue in columns 200–399, and
 * describes a frame over the blue half with a LibraryImageState. It passes that state to
 * CropPictureManager.prepare, then decodes the file at the returned path and checks the file's
 * size and the colour at its centre.
 */
package app.card

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.PointF
import android.net.Uri
import app.TestApp
import com.davemorrissey.labs.subscaleview.ImageViewState
import io.valribex.android.app.iguane.models.LibraryImage
import io.valribex.android.app.iguane.models.Size
import io.valribex.android.app.managers.card.CropPictureManager
import io.valribex.android.app.managers.card.model.LibraryImageState
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CropEditorTest {
    @get:Rule
    val app = TestApp()

    @Test
    fun theFramedPartOfALibraryPhotoIsCutAtTheFramesPrintSize() {
        val home = TestApp.launch()
        // A photo red on its left half, blue on its right half, framed on its right half
        val photo = File(home.cacheDir, "library.png")
        val pixels = IntArray(400 * 300) { if (it % 400 < 200) Color.RED else Color.BLUE }
        photo.outputStream().use { Bitmap.createBitmap(pixels, 400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        // The two points (200, 0) and (400, 300) enclose exactly the blue columns, and the view
        // centre (300, 150) is the middle of that half.
        val state = LibraryImageState(ImageViewState(1f, PointF(300f, 150f), 0), 200, PointF(200f, 0f), PointF(400f, 300f))
        val framed = LibraryImage.Customization(Uri.fromFile(photo).toString(), state, null)
        // The call runs inside runBlocking, so the file exists before the test reads cut.path.
        val cut = runBlocking { CropPictureManager.prepare(home, framed, Size(48.0, 36.0), home.cacheDir) }
        val bitmap = File(cut.path!!).inputStream().use { BitmapFactory.decodeStream(it) }
        // 48 x 36 points print at 200 x 150 pixels, all of them from the blue half
        assertEquals(listOf(200, 150), listOf(bitmap.width, bitmap.height))
        val centre = bitmap.getPixel(100, 75)
        // Only red and green are checked, so alpha and the exact blue value don't matter. A pixel
        // from the red half would have red 255.
        assertEquals(listOf(0, 0), listOf(Color.red(centre), Color.green(centre)))
    }
}
