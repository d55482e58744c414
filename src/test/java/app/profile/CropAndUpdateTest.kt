/*
 * Covers the crop screen, the referral-code screen and the app-version check that runs at launch.
 * The crop test writes a 400 by 300 PNG into the cache, opens CropActivity on its file URI and
 * decodes the file the result points to, in native graphics mode so the bitmaps are really encoded
 * and decoded. The version tests set the server's two versions before launch, then check whether
 * home starts the update wall.
 */
package app.profile

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.TestApp
import app.profile.SettingsScreens.open
import app.profile.SettingsScreens.openFromMenu
import app.profile.SettingsScreens.waitUntil
import io.valribex.android.R
import io.valribex.android.app.ui.activities.settings.CropActivity
import io.valribex.android.app.ui.activities.sponsorship.SponsorshipActivity
import io.valribex.android.app.ui.activities.update.ForceUpdateActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

@RunWith(RobolectricTestRunner::class)
class CropAndUpdateTest {
    @get:Rule
    val app = TestApp()

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aPhotoIsCroppedThreeByFourWithinTheStampSize() {
        val home = TestApp.launch()
        val photo = File(home.cacheDir, "photo.png")
        photo.outputStream().use { Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val crop = open(home, CropActivity::class.java, CropActivity.newIntent(home, Uri.fromFile(photo)))
        // Waits for the image to be shown before validating the crop.
        waitUntil { crop.findViewById<android.widget.ImageView>(R.id.cropImageView).drawable != null }
        shadowOf(crop).clickMenuItem(R.id.menu_crop_validate)
        waitUntil { crop.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(crop).resultCode)
        // The result intent carries a file URI, whose path is read back as a bitmap.
        val cropped = File(shadowOf(crop).resultIntent.data!!.path!!).inputStream().use { BitmapFactory.decodeStream(it) }
        // 400x300 gives a 225x300 frame, scaled to fit 183x240
        assertEquals(listOf(180, 240), listOf(cropped.width, cropped.height))
    }

    @Test
    fun theReferralCodeIsShownCopiedAndShared() {
        val screen = openFromMenu(app, R.id.sponsorship, SponsorshipActivity::class.java)
        val label = screen.findViewById<TextView>(R.id.text_sponsorship_code)
        // The code arrives asynchronously; a length of 8 shows that it has loaded.
        waitUntil { label.text.length == 8 }
        val code = label.text.toString()
        // Tapping the code's container copies the code to the clipboard.
        screen.findViewById<LinearLayout>(R.id.sponsorship_code_container).performClick()
        val clipboard = screen.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals(code, clipboard.primaryClip!!.getItemAt(0).text.toString())
        screen.findViewById<LinearLayout>(R.id.share_code).performClick()
        // Sharing goes through a chooser, so the text sits in the wrapped intent under
        // EXTRA_INTENT.
        val share = shadowOf(screen).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(code, share.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun aMandatoryNewerVersionWallsTheAppAndItsButtonOpensTheStore() {
        // With both versions at 13.0.0, home starts the update wall; the next test sets the second
        // to 12.0.0, and then it does not.
        app.server.setAppVersion("13.0.0", "13.0.0")
        val home = TestApp.launch()
        // Home starts the wall only after the asynchronous check, so the test polls for the
        // intent.
        waitUntil { shadowOf(home).peekNextStartedActivity() != null }
        val wall = Robolectric.buildActivity(ForceUpdateActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        // the animation's box shows its placeholder art
        val art = wall.findViewById<ImageView>(R.id.animation_view)
        assertTrue(art.isShown && art.drawable != null)
        wall.findViewById<Button>(R.id.buttonForceUpdate).performClick()
        val store = shadowOf(wall).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        // The store is opened as a market link for the app's own package name.
        assertEquals("market://details?id=" + wall.packageName, store.dataString)
    }

    @Test
    fun aNewerVersionThatIsNotMandatoryLetsTheAppRun() {
        app.server.setAppVersion("13.0.0", "12.0.0")
        val home = TestApp.launch()
        val prefs = home.getSharedPreferences("com.alphardtechnologies.alphorm", 0)
        // The saved mandatory version shows that the check has finished; only then does the
        // absence of a started activity mean anything.
        waitUntil { prefs.contains("UserDefaults:latestMandatoryAppVersion") }
        assertNull(shadowOf(home).peekNextStartedActivity())
    }
}
