package app.book

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.TestApp
import app.credits.follow
import app.credits.rows
import app.credits.until
import io.valribex.android.app.ixritra.selection.PhotosSelectionActivity
import io.valribex.android.app.ixritra.options.OptionsSelectorDialogFragment
import io.valribex.android.app.ui.activities.ProductPresentationActivity
import io.valribex.android.R

/** The shown text views under [root], laid out on a phone-sized screen first. */
fun shownTextViews(root: View): List<TextView> {
    root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
    root.layout(0, 0, 1080, root.measuredHeight)
    fun walk(view: View): List<TextView> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view)
        view is ViewGroup -> (0 until view.childCount).flatMap { walk(view.getChildAt(it)) }
        else -> emptyList()
    }
    return walk(root)
}

/** Taps the shown text under [root] (or the parent that takes its taps), once it shows. */
fun tapText(root: View, text: String) {
    until { shownTextViews(root).any { it.text.toString() == text } }
    var view: View = shownTextViews(root).first { it.text.toString() == text }
    while (!view.hasOnClickListeners()) view = view.parent as View
    view.performClick()
    TestApp.idle()
}

/** From the app's start, logged in: the offers tab's photobook, past its presentation page, opens the options dialog. */
fun openPhotobookOptions(app: TestApp): Pair<Activity, OptionsSelectorDialogFragment> {
    app.logIn()
    val home = TestApp.launch() as FragmentActivity
    tapText(home.window.decorView, "Photobook")
    val presentation = home.follow(ProductPresentationActivity::class.java)
    presentation.findViewById<View>(R.id.button).performClick()
    TestApp.idle()
    // the presentation page hands the offer back to the offers tab
    handBack(home, presentation)
    var dialog: OptionsSelectorDialogFragment? = null
    until {
        dialog = home.supportFragmentManager.fragments.flatMap { listOf(it) + it.childFragmentManager.fragments }
            .filterIsInstance<OptionsSelectorDialogFragment>().firstOrNull()
        dialog?.view != null
    }
    return home to dialog!!
}

/**
 * The device's gallery as MediaStore answers it: thirty image files, newest first. The newest, which the
 * front cover takes, is a picture; the others are not there (thirty pictures ran the global view test out of memory).
 */
class Gallery : android.content.ContentProvider() {
    override fun query(uri: android.net.Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?) =
        android.database.MatrixCursor(arrayOf("_data", "_id")).apply {
            val newest = java.io.File(context!!.cacheDir, "photo1.png")
            if (!newest.exists()) java.io.File("stubs/backend/card_theme.png").copyTo(newest)
            if (uri.pathSegments.first() == "external") for (i in 1..30) addRow(arrayOf<Any>(if (i == 1) newest.path else "/sdcard/DCIM/photo$i.jpg", i))
        }
    override fun onCreate() = true
    override fun getType(uri: android.net.Uri): String? = null
    override fun insert(uri: android.net.Uri, values: android.content.ContentValues?): android.net.Uri? = null
    override fun delete(uri: android.net.Uri, selection: String?, args: Array<out String>?) = 0
    override fun update(uri: android.net.Uri, values: android.content.ContentValues?, selection: String?, args: Array<out String>?) = 0
}

/** The photobook's options validated as they come, its photo selection opens on the gallery (access allowed). */
fun openPhotoSelection(app: TestApp): Pair<Activity, PhotosSelectionActivity> {
    org.robolectric.Robolectric.setupContentProvider(Gallery::class.java, "media")
    org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED)
    org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication())
        .grantPermissions(android.Manifest.permission.READ_MEDIA_IMAGES)
    val (home, dialog) = openPhotobookOptions(app)
    dialog.requireView().findViewById<View>(R.id.action_button).performClick()
    TestApp.idle()
    return home to home.follow(PhotosSelectionActivity::class.java)
}

/** Hands [finished]'s result back to [opener], as the system does when it closes. */
fun handBack(opener: Activity, finished: Activity) {
    val shadow = org.robolectric.Shadows.shadowOf(finished)
    val request = org.robolectric.Shadows.shadowOf(opener).nextStartedActivityForResult
    org.robolectric.Shadows.shadowOf(opener).receiveResult(request.intent, shadow.resultCode, shadow.resultIntent)
    TestApp.idle()
}

/** Taps the tiles of the photo grid at [rows], in order. */
fun PhotosSelectionActivity.tapPhotos(rows: IntRange) {
    for (i in rows) {
        rows(R.id.photos_list)[i].performClick()
        settle()
    }
}

/** Waits for the grid to show the view model's items (the list diffs them off the main thread). */
fun PhotosSelectionActivity.settle() {
    val grid = findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.photos_list)
    val selectionOnly = findViewById<android.widget.CompoundButton>(R.id.grid)
    until {
        val shown = (grid.adapter as io.valribex.android.app.ixritra.selection.PhotosAdapter).currentList
        shown == viewModel.photoItems.value!!.filter { !selectionOnly.isChecked || it.index != null }
    }
}

/** From the app's start, thirty photos picked open the autofill's proposals. */
fun openAutofill(app: TestApp): Pair<Activity, io.valribex.android.app.ixritra.autofill.AutofillActivity> {
    val (home, selection) = openPhotoSelection(app)
    selection.tapPhotos(0..29)
    selection.findViewById<TextView>(R.id.next).performClick()
    handBack(home, selection)
    return home to home.follow(io.valribex.android.app.ixritra.autofill.AutofillActivity::class.java)
}

/** From the app's start, thirty photos laid out in the proposal's 24-page book open the wizard on its pages editor. */
fun openWizard(app: TestApp): Pair<Activity, io.valribex.android.app.ixritra.IxritraCreationActivity> {
    val (home, autofill) = openAutofill(app)
    autofill.rows(R.id.options)[1].findViewById<TextView>(R.id.choose).performClick()
    handBack(home, autofill)
    val wizard = home.follow(io.valribex.android.app.ixritra.IxritraCreationActivity::class.java)
    until { wizard.findViewById<androidx.recyclerview.widget.RecyclerView?>(R.id.pages_list)?.adapter?.itemCount ?: 0 > 0 }
    return home to wizard
}

/** The wizard's draft as saved on the phone, once saved. */
fun io.valribex.android.app.ixritra.IxritraCreationActivity.draft() = kotlinx.coroutines.runBlocking {
    runCatching { app.ixritra.ui.DraftRepository(this@draft).loadIxritra(viewModel.ixritra.id) }.getOrNull()
}
