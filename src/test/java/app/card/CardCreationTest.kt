/*
 * Tests the postcard creation screen reached through openCreation: filling a theme's frames from
 * the system picker and from the bottom picker, moving to the strip's one-frame theme, rotating
 * the front, and the rationale shown when photo access is refused. Results are read through
 * theme(), the view model's theme image customization, and the cards repository. drawScreen runs
 * inside waits because a frame reports its photo's framing only once drawn.
 */
package app.card

import android.Manifest
import android.content.pm.PackageManager
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.TestApp
import app.credits.until
import app.ixritra.ui.PictureEditionDialog
import com.github.rongi.rotate_layout.layout.RotateLayout
import io.valribex.android.R
import io.valribex.android.app.creation.CardCreationActivity
import io.valribex.android.app.creation.model.CardsRepository
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CardCreationTest {
    @get:Rule
    val app = TestApp()

    @Test
    fun photosPutInTheThemesFramesAreSavedInTheDraft() {
        val creation = openCreation(app)
        val front = creation.themeView()
        fillFirstFrameFromTheSystemPicker(creation, front)
        // the second frame takes the copy kept with the draft, from the bottom picker's list, while
        // the screen draws and the first frame reports its photo's framing
        creation.drawScreen()
        front.dragTargets[1].performClick()
        val list = creation.binding.pickerView.binding.recyclerView
        // A count of 1 means the copy kept with the draft is the bottom picker's only entry.
        until { creation.drawScreen(); list.adapter!!.itemCount == 1 }
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1000)
        list.getChildAt(0).performClick()

        // Next enabled and a state on every photo mean both frames are filled and framed.
        until { creation.drawScreen(); creation.findViewById<View>(R.id.btn_next).isEnabled && creation.theme().photos!!.all { it?.state != null } }
        // the saved draft is the one edited (the app's database outlives a test: earlier drafts may stay)
        val saved = runBlocking { CardsRepository(creation).observeCards().first() }.map { it.id }
        val photos = creation.theme().photos!!
        assertEquals(41, creation.theme().themeId)
        // Every photo's uri must point into copy_photos, the kept copy, not the picker's cache
        // file.
        assertTrue(photos.all { it != null && it.uri.contains("copy_photos") })
        assertTrue(creation.cardViewModel.savedStateHandle.get<Int>("extra:draft:id") in saved)
    }

    @Test
    fun anotherThemeOfTheStripKeepsThePhotosInItsFramesAndAFilledFrameOpensItsReposition() {
        val creation = openCreation(app)
        val front = creation.themeView()
        fillFirstFrameFromTheSystemPicker(creation, front)
        val photo = creation.theme().photos!![0]!!
        // the strip's second theme has one frame, which keeps the first photo: the card is done
        val strip = creation.findViewById<RecyclerView>(R.id.themes_list)
        strip.measure(0, 0)
        strip.layout(0, 0, 1080, 300)
        // Child 1 is the strip's second theme, 42, with one frame; it keeps the first photo, so
        // Next turns on.
        strip.getChildAt(1).performClick()
        until { creation.findViewById<View>(R.id.btn_next).isEnabled }
        assertEquals(42, creation.theme().themeId)
        assertEquals(listOf(photo), creation.theme().photos)
        until { front.dragTargets.size == 1 }

        front.dragTargets[0].performClick()
        until { creation.supportFragmentManager.fragments.any { it is PictureEditionDialog } }
        val dialog = creation.supportFragmentManager.fragments.filterIsInstance<PictureEditionDialog>().single()
        // The reposition dialog gets the frame's photo uri under "uri:arg".
        assertEquals(photo.uri, dialog.requireArguments().getString("uri:arg"))
    }

    @Test
    fun aPostcardsRotateItemTurnsItsFrontAndKeepsItsFrames() {
        val creation = openCreation(app)
        shadowOf(creation).clickMenuItem(R.id.rotate)
        val container = creation.findViewById<RotateLayout>(R.id.rotate_container)
        // The rotate item turns the container to 90 degrees while both frames stay, and the draft
        // records isRotated.
        until { container.angle == 90 && creation.themeView().dragTargets.size == 2 }
        assertTrue(creation.cardViewModel.draftPostcard.isRotated)
    }

    @Test
    fun photosRefusedShowTheRationaleWhoseButtonOpensTheAppsSettings() {
        // grant = false leaves READ_MEDIA_IMAGES ungranted, so a frame tap requests it.
        val creation = openCreation(app, grant = false)
        creation.themeView().dragTargets[0].performClick()
        until { shadowOf(creation).lastRequestedPermission != null }
        val request = shadowOf(creation).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.READ_MEDIA_IMAGES), request.requestedPermissions.toList())
        // The request gets no reply on its own here, so a denial is fed straight to the activity.
        creation.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        until { creation.findViewById<View>(R.id.permission_rationale).visibility == View.VISIBLE }
        assertTrue(!creation.binding.pickerView.visible)
        creation.findViewById<View>(R.id.request_permission).performClick()
        // The rationale's button opens the app's details settings screen.
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", shadowOf(creation).nextStartedActivity.action)
    }

}
