/*
 * Runs a multi-step card creation flow in a ViewPager2 whose pages are built from
 * CreateCardViewModel's UiState once loading succeeds. Swiping is off, so the page moves only
 * through onNext from CreationListener, the back handling and the send dialog. The draft id or
 * input data from the intent goes to the view model, and UserViewModel's user decides whether a
 * credits menu item shows. Opening the photo picker is gated on the storage permission. On the
 * last page, send either starts SendOrderActivity or steps back with a dialog.
 */
package io.valribex.android.app.creation

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.app.ActivityCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import io.valribex.android.R
import io.valribex.android.app.core.Resource
import io.valribex.android.app.data.model.User
import io.valribex.android.app.history.model.Order
import io.valribex.android.app.home.CardCreationInputData
import io.valribex.android.app.home.UserViewModel
import io.valribex.android.app.ixritra.upload.SendOrderActivity
import io.valribex.android.app.ui.activities.common.BaseActivity
import io.valribex.android.app.ui.activities.plans.PlansActivity
import io.valribex.android.app.utils.getNullableInt
import io.valribex.android.app.utils.extensions.setContent
import io.valribex.android.app.utils.extensions.setError
import io.valribex.android.app.utils.extensions.setLoading
import io.valribex.android.app.widgets.DragTargetView
import kotlinx.android.synthetic.main.activity_create_card.*
import kotlinx.coroutines.launch

class CreateCardActivity : BaseActivity(), CreationListener {

    companion object {
        /**
         * Intent extra keys; each newIntent overload sets only one of them, so the other one reads
         * back as absent.
         */
        private const val DRAFT_ID_EXTRA = "extra:draft:id"
        private const val INPUT_DATA_EXTRA = "extra:input:data"

        @JvmStatic
        fun newIntent(context: Context, draftId: Int): Intent =
            Intent(context, CreateCardActivity::class.java).putExtra(DRAFT_ID_EXTRA, draftId)

        fun newIntent(context: Context, inputData: CardCreationInputData): Intent {
            return Intent(context, CreateCardActivity::class.java).putExtra(INPUT_DATA_EXTRA, inputData)
        }
    }

    /**
     * Lazy, so the extras are read on first use; it is null when the activity was started with a
     * draft id.
     */
    private val inputData: CardCreationInputData? by lazy {
        intent.extras?.getParcelable(INPUT_DATA_EXTRA)
    }

    /**
     * Stays null until the first successful UiState; isLastPage and onPrepareOptionsMenu treat
     * null as no pages.
     */
    private var createCardPagerAdapter: CreateCardPagerAdapter? = null

    private val viewModel: CreateCardViewModel by viewModels()

    private val userViewModel: UserViewModel by viewModels()

    private var user: User? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_create_card)
        init()
        observeUiState()
        observeUser()
        observeRotation()
    }

    private fun init() {
        viewModel.init(intent.extras?.getNullableInt(DRAFT_ID_EXTRA), inputData)

        // Retry reruns this whole method, so the view model is initialised again and both
        // listeners are simply reassigned.
        retry_error.setOnClickListener { init() }

        // Lets the user pick any number of images of any image type; the result arrives in
        // getMorePhotosLauncher.
        photos_picker_bottom_view.setOnAddPhotoPressedListener { getMorePhotosLauncher.launch("image/*") }
    }

    private fun initPhotosPicker(targetView: DragTargetView?) {
        viewModel.initPhotos()
        photos_picker_bottom_view.open(targetView)

        // The picker can be opened many times, so earlier observers are removed first; otherwise
        // every opening would add another submitPhotos callback.
        viewModel.photos.removeObservers(this)
        viewModel.photos.observe(this) {
            photos_picker_bottom_view.submitPhotos(it)
        }
    }

    private fun initPager(uiState: CreateCardViewModel.UiState) {
        createCardPagerAdapter = CreateCardPagerAdapter(this, uiState, inputData?.categoryId)
        createCardPager.adapter = createCardPagerAdapter
        // With swiping disabled, only code can change the page, so every step goes through onNext,
        // back or the send dialog.
        createCardPager.isUserInputEnabled = false
        // Keeps every page retained offscreen rather than recreated when the user moves between
        // steps.
        createCardPager.offscreenPageLimit = createCardPagerAdapter!!.itemCount
        createCardPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // The activity title follows the page the adapter reports for the selected
                // position.
                title = createCardPagerAdapter!!.getTitle(position)
            }
        })
    }

    /**
     * Every Success emission builds a fresh adapter from its data and replaces the pager's
     * adapter.
     */
    private fun observeUiState() = viewModel.uiState.observe(this) {
        when (it) {
            is Resource.Loading -> state_view.setLoading()
            is Resource.Success -> {
                state_view.setContent()
                initPager(it.data)
            }
            is Resource.Error -> state_view.setError()
        }
    }

    private fun observeUser() = userViewModel.user.observe(this) {
        user = it
        invalidateOptionsMenu()
    }

    private fun observeRotation() = viewModel.rotation.observe(this) {
        photos_picker_bottom_view.setCardRotated(it)
    }

    /**
     * With 5 pages the last index is 4, so this is true only when currentItem is 4.
     */
    private fun isLastPage(): Boolean {
        if (createCardPagerAdapter == null) {
            return false
        }
        val current = createCardPager.currentItem
        return current == (createCardPagerAdapter!!.itemCount - 1)
    }

    /**
     * Runs in lifecycleScope, so the check and navigation are cancelled if the activity is
     * destroyed.
     */
    private fun send() = lifecycleScope.launch {
        if (viewModel.canSend()) {
            startActivity(
                SendOrderActivity.newIntent(
                    context = this@CreateCardActivity,
                    draftId = viewModel.draftId,
                    family = Order.Product.Family.CARD,
                    scheduledDate = viewModel.scheduledDate
                )
            )
        } else {
            MaterialAlertDialogBuilder(this@CreateCardActivity)
                .setTitle(R.string.card_not_finished)
                .setMessage(R.string.card_not_finished_description)
                .setPositiveButton(R.string.ok) { _, _ ->
                    createCardPager.currentItem -= 2
                }
                .show()
        }
    }

    override fun onNext() {
        if (!isLastPage()) {
            createCardPager.currentItem += 1
        } else {
            send()
        }
        // The credits item depends on the page, so the menu is rebuilt after every move.
        invalidateOptionsMenu()
    }

    override fun openPhotoPicker(targetView: DragTargetView?) {
        when {
            // Already granted opens the picker now; a needed rationale shows the in-layout
            // explanation; otherwise the system dialog is requested.
            ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED -> {
                onPermissionGranted(targetView)
            }
            ActivityCompat.shouldShowRequestPermissionRationale(
                this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) -> { //Show an explanation to the user *asynchronously*
                // Tapping the rationale button reruns the whole check, so a grant made in the
                // meantime takes the first branch.
                request_permission.setOnClickListener { openPhotoPicker(targetView) }
                showRationale(true)
            }
            else -> requestPermissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
    }

    private val requestPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            when (isGranted) {
                // The target view from the original request is not kept, so after a grant the
                // picker opens with no target.
                true -> onPermissionGranted(null)
                false -> onPermissionDenied()
            }
        }

    private val getMorePhotosLauncher =
        registerForActivityResult(ActivityResultContracts.GetMultipleContents()) {
            // The selected content URIs go to the view model; a cancelled pick gives an empty
            // list.
            viewModel.addPhotos(it)
        }

    private fun onPermissionGranted(targetView: DragTargetView?) {
        initPhotosPicker(targetView)
    }

    private fun onPermissionDenied() = showRationale(false)

    override fun closePhotoPicker() = photos_picker_bottom_view.close()

    private fun showRationale(visible: Boolean) {
        permission_rationale.isVisible = visible
    }

    /**
     * Back first dismisses the rationale, then the picker, then steps one page back; only on page
     * 0 does it leave the activity.
     */
    override fun onBackPressed() {
        when {
            permission_rationale.isVisible -> showRationale(false)
            photos_picker_bottom_view.isOpened() -> closePhotoPicker()
            createCardPager.currentItem > 0 -> {
                createCardPager.currentItem -= 1
                invalidateOptionsMenu()
            }
            else -> {
                super.onBackPressed()
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_credits, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        val mi = menu.findItem(R.id.menu_credits)
        val visible = createCardPagerAdapter?.let {
            // Shows only on the last two pages: with 5 pages, currentItem must be 3 or 4, and the
            // user must be present and valid.
            createCardPager.currentItem > it.itemCount - 3 && user?.isValid() == true
        } ?: false
        mi.isVisible = visible
        if (visible) {
            // The user is non-null here because visible needs user?.isValid() to be true.
            val credits = user!!.credits
            // The credit count both picks the plural form and fills in the number.
            mi.title = resources.getQuantityString(R.plurals.x_credits, credits, credits)
        }
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        // The toolbar up arrow acts like back, so it steps to the previous page rather than always
        // closing the activity.
        android.R.id.home -> {
            onBackPressed()
            true
        }
        R.id.menu_credits -> {
            startActivity(PlansActivity.newIntent(this))
            true
        }
        else -> super.onOptionsItemSelected(item)
    }
}
