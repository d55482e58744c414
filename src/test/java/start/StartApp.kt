package start

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.TestApp
import app.api.ApiClient
import backend.BackendServer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The README's start command: the app from its launcher, under Robolectric, against the stand-in
 * backend. Prints the texts on screen and writes target/screenshot.png. Not part of the test run.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    @Test
    fun start() {
        val server = BackendServer.start()
        // Set before the launch, so the app's first calls reach this server.
        ApiClient.baseUrl = server.baseUrl()
        System.setProperty("valribex.customerio.url", server.customerIoUrl())
        try {
            val activity = TestApp.launch()
            val root = activity.window.decorView
            println("== ${activity.javaClass.simpleName}, backend at ${server.baseUrl()}")
            activity.supportActionBarTitle()?.let { println("[action bar] $it") }
            visibleTexts(root).forEach { println(it) }
            // Takes the decor view's laid-out size; a zero width or height would make createBitmap
            // throw.
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            val file = File("target/screenshot.png")
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("== screenshot: ${file.absolutePath}")
        } finally {
            server.stop()
        }
    }

    private fun android.app.Activity.supportActionBarTitle(): CharSequence? =
        (this as? androidx.appcompat.app.AppCompatActivity)?.supportActionBar?.title

    private fun visibleTexts(view: View): List<String> = when {
        // A view that is hidden or wholly clipped is skipped with its whole subtree.
        !view.isShown || !view.getGlobalVisibleRect(android.graphics.Rect()) -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
