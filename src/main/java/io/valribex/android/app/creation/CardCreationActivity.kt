/*
 * Runs the card-creation screen: a ViewPager2 of pages inside a MultiStateView, a photo picker
 * bottom sheet and a permission rationale panel. Callbacks from the pages (onNext,
 * onTargetChanged, onFinish) move the pager, check the image permission and open the picker.
 * Picked photos go to the view model through the registered launchers. targetState is shared by
 * all of these: it decides single or multiple picking and where a chosen photo goes, and it
 * survives recreation through the saved-state bundle. invalidateOptionsMenu after each page change
 * keeps the credits item in step with the current page.
 */
package io.valribex.android.app.creation

import app.offers2.SubscriptionViewModel
import android.Manifest
import android.app.Application
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.map
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2
import io.valribex.android.app.ui.activities.common.BaseActivity
import binding.ErrorViewBinding
import binding.PermissionRequestBinding
import binding.PhotosPickerBinding
import app.checkout.ActivityResultDispatcher
import app.checkout.ActivityResultHandler
import app.checkout.CardRotationListener
import app.checkout.ClickHandler
import app.checkout.OrderSubmitter
import app.checkout.PhotoItemsMapper
import app.checkout.ThemeLayoutSink
import app.checkout.UrisPickedCallback
import app.checkout.UserUpdateListener
import com.kennyc.view.MultiStateView
import app.geometry.ImageFileCollector
import io.valribex.android.R
import io.valribex.android.app.carteblanche.ManageSubscriptionActivity
import io.valribex.android.app.creation.model.TargetState
import io.valribex.android.app.ui.PhotosPickerBottomView
import io.valribex.android.app.ui.activities.plans.PlansActivity
import io.valribex.android.app.user.data.User
import java.io.Serializable
import kotlinx.coroutines.launch
import app.ixritra.PickPhotosContract
import app.ui.state.bindErrorView
import app.api.CheckoutSource

class CardCreationActivity : BaseActivity(), ThemeLayoutSink {
	companion object {
		const val defaultIndex = 0
	}

	// Inflates activity_create_card and binds its required child views
	val binding: PhotosPickerBinding by lazy(LazyThreadSafetyMode.NONE) {
		val view = layoutInflater.inflate(R.layout.activity_create_card, null, false)
		var missingId = R.id.createCardPager
		val pager = ViewBindings.findChildViewById<ViewPager2>(view, R.id.createCardPager)
		if (pager != null) {
			missingId = R.id.permission_rationale
			val rationaleView = ViewBindings.findChildViewById<View>(view, R.id.permission_rationale)
			if (rationaleView != null) {
				val permissionRationale = PermissionRequestBinding.bind(rationaleView)
				missingId = R.id.photos_picker_bottom_view
				val pickerView = ViewBindings.findChildViewById<PhotosPickerBottomView>(
					view,
					R.id.photos_picker_bottom_view
				)
				if (pickerView != null) {
					val stateView = view as MultiStateView
					return@lazy PhotosPickerBinding(stateView, pager, permissionRationale, pickerView, stateView)
				}
			}
		}
		throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
	}
	private val errorFormatBinding: ErrorViewBinding by lazy(LazyThreadSafetyMode.NONE) {
		// The state view's own error view, so its retry button is the one shown.
		binding.stateView.bindErrorView()
	}
	val cardViewModel by viewModels<CreateCardViewModel>()
	private val userViewModel by viewModels<SubscriptionViewModel>()
	/**
	 * Launchers are created as field initializers because registerForActivityResult must be called
	 * before the activity reaches STARTED.
	 */
	private val addPhotosLauncher = registerForActivityResult(
		PickPhotosContract(),
		UrisPickedCallback(this)
	)
	val permissionLauncher = registerForActivityResult(
		ActivityResultContracts.RequestPermission(),
		ActivityResultDispatcher(defaultIndex, this)
	)
	private val pickImageLauncher = registerForActivityResult(
		ActivityResultContracts.GetContent(),
		ActivityResultHandler(defaultIndex, this)
	)

	/**
	 * API 33 and later use READ_MEDIA_IMAGES; older versions ask for WRITE_EXTERNAL_STORAGE.
	 */
	internal val permissionName =
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) Manifest.permission.READ_MEDIA_IMAGES
		else Manifest.permission.WRITE_EXTERNAL_STORAGE

	var user: User? = null
	lateinit var createCardPagerAdapter: CardPagerAdapter
	var targetState: TargetState? = null

	/**
	 * With 4 pages and currentItem 3, itemCount equals 3 + 1, so the order is submitted instead of
	 * paging; before the adapter is set, it always advances.
	 */
	override fun onNext() {
		if (::createCardPagerAdapter.isInitialized &&
			createCardPagerAdapter.itemCount == binding.viewPager.currentItem + 1
		) {
			lifecycleScope.launch { OrderSubmitter(this@CardCreationActivity)() }
		} else {
			binding.viewPager.currentItem += 1
		}
		// Recomputes the credits item, whose visibility depends on the page index.
		invalidateOptionsMenu()
	}

	override fun onTargetChanged(target: TargetState?) {
		// Stored before the permission check so loadPhotos and the picker callbacks see the new
		// target whichever branch runs.
		targetState = target
		val permission = permissionName
		when {
			ContextCompat.checkSelfPermission(
				this,
				permission,
			) == PackageManager.PERMISSION_GRANTED -> loadPhotos()

			ActivityCompat.shouldShowRequestPermissionRationale(this, permission) -> {
				binding.permissionSection.requestButton.setOnClickListener(ClickHandler(defaultIndex, this))
				setPermissionRationaleVisible(true)
			}

			else -> permissionLauncher.launch(permission)
		}
	}

	fun init() {
		// Retry reloads the draft (the merged listener b_2 calls it showFront, which is not written).
		errorFormatBinding.retryButton.setOnClickListener { cardViewModel.loadDraft() }
		// Each photo list emitted by the view model is mapped to picker items and diffed into the
		// picker adapter.
		cardViewModel.photosLiveData.map(PhotoItemsMapper).observe(this) { photoItems ->
			binding.pickerView.photosAdapter.submitList(photoItems)
		}
		binding.pickerView.listener = object : PhotosPickerBottomView.PhotosPickerListener {
			override fun onPhotoSelected(uri: String) {
				// A selection with no target is ignored.
				targetState?.let { targetState -> cardViewModel.setImage(uri, targetState, false) }
			}

			override fun onClosed() {
				// No target uses the multi-photo contract; a target uses the single-image
				// GetContent contract.
				if (targetState == null) addPhotosLauncher.launch("image/*")
				else pickImageLauncher.launch("image/*")
			}
		}
	}

	override fun onBackPressed() {
		// Order matters: the rationale panel closes first, then the picker, then the pager steps
		// back; only on the first page does the activity handle back itself.
		when {
			binding.permissionSection.root.visibility == View.VISIBLE -> setPermissionRationaleVisible(false)
			binding.pickerView.visible -> {
				onFinish()
			}

			binding.viewPager.currentItem > defaultIndex -> {
				binding.viewPager.currentItem = binding.viewPager.currentItem - 1
				invalidateOptionsMenu()
			}

			else -> super.onBackPressed()
		}
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// setContentView comes before init so the listeners attach to the views that are on
		// screen.
		setContentView(binding.root)
		init()
		cardViewModel.uiStateLiveData.observe(
			this,
			CardCreationStateHandler(this),
		)
		userViewModel.observeUser().observe(this, UserUpdateListener(this))
		cardViewModel.isReadyLiveData.observe(this, CardRotationListener(this))
		// Same key that onSaveInstanceState writes; a null bundle leaves the target null.
		targetState = savedInstanceState?.getParcelable("target:state")
	}

	override fun onCreateOptionsMenu(menu: Menu): Boolean {
		menuInflater.inflate(R.menu.menu_credits, menu)
		return super.onCreateOptionsMenu(menu)
	}

	override fun onOptionsItemSelected(item: MenuItem): Boolean {
		return when (item.itemId) {
			android.R.id.home -> {
				onBackPressed()
				true
			}

			R.id.menu_credits -> {
				val currentUser = user
				// An expired or missing subscription counts the same as none, so the user is sent
				// to the plans screen.
				val activeSubscription = currentUser?.subscription?.takeIf { it.isActive() }
				if (activeSubscription != null) {
					startActivity(
						Intent(
							this,
							ManageSubscriptionActivity::class.java,
						).apply {
							putExtra("SUBSCRIPTION_ID_ARG", null as Serializable?)
							putExtra(
								"SUBSCRIPTION_PLAN_KIND_ARG",
								CheckoutSource.CLUB_VALRIBEX
							)
						}
					)
				} else {
					startActivity(
						Intent(this, PlansActivity::class.java)
					)
				}
				true
			}

			else -> super.onOptionsItemSelected(item)
		}
	}

	override fun onPrepareOptionsMenu(menu: Menu): Boolean {
		val creditsItem = menu.findItem(R.id.menu_credits)
		// Visible only on the last two pages: with 5 pages, itemCount - 3 is 2, so indices 3 and 4
		// show it.
		val isCreditsVisible = ::createCardPagerAdapter.isInitialized &&
			binding.viewPager.currentItem > createCardPagerAdapter.itemCount - 3
		creditsItem.isVisible = isCreditsVisible
		if (isCreditsVisible) {
			val currentUser = user
			val activeSubscription = currentUser?.subscription?.takeIf { it.isActive() }
			// An active subscription shows the unlimited text; otherwise the plural uses the
			// user's credit count, or 0 before any user arrives.
			val credits = activeSubscription?.let {
				getString(R.string.unlimited_cards)
			} ?: resources.getQuantityString(
				R.plurals.x_credits,
				currentUser?.credits ?: 0,
				currentUser?.credits ?: 0,
			)
			creditsItem.title = credits
		}
		return super.onPrepareOptionsMenu(menu)
	}

	override fun onSaveInstanceState(outState: Bundle) {
		super.onSaveInstanceState(outState)
		targetState?.let { targetState -> outState.putParcelable("target:state", targetState) }
	}

	fun loadPhotos() {
		val viewModel = cardViewModel
		// A null list means no "photos" entry exists, and a non-empty one means it was already
		// filled; in both cases nothing is rebuilt.
		val savedPhotos = viewModel.savedStateHandle.get<List<String>>("photos")
		// The photo list is only filled when it is saved and still empty
		if (savedPhotos != null && savedPhotos.isEmpty()) {
			// Draft-directory files come first, then at most 100 gallery images; listFiles
			// returning null counts as no draft files.
			val localPhotos = viewModel.getDraftDirectory().listFiles()
				?.filter { it.isFile }
				?.map { Uri.fromFile(it).toString() }
				?: emptyList()
			val galleryPhotos = ImageFileCollector.getAllImagePaths(viewModel.getApplication<Application>())
			val photos = localPhotos + galleryPhotos.take(100)
			val handle = viewModel.savedStateHandle
			// Written to the saved-state handle first so the list survives process death, then
			// read back to publish it.
			handle["photos"] = photos
			viewModel.photosLiveData.value = handle.get<List<String>>("photos")
		}
		// The picker opens even when the list was not rebuilt.
		binding.pickerView.show()
	}

	fun setPermissionRationaleVisible(visible: Boolean) {
		binding.permissionSection.root.visibility = if (visible) View.VISIBLE else View.GONE
	}

	override fun onFinish() {
		binding.pickerView.hide()
	}
}
