/*
 * Lets the user pick photos from the device's images and keeps the selection and the allowed photo
 * count in PhotoSelectionViewModel. onCreate requests the media permission when it is missing.
 * Whenever the permission is held, onCreate and each onResume call loadPhotos. loadPhotos seeds
 * the selection, builds the photo list and sets the quantity bounds, then wires the grid, the
 * buttons and the observer. The adapter, launchers and listeners are built with this activity and
 * reach it through its internal and public members.
 */
package io.valribex.android.app.ixritra.selection

import android.Manifest
import android.app.Application
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import androidx.activity.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import io.valribex.android.app.ui.activities.common.BaseActivity
import com.kennyc.view.MultiStateView
import androidx.core.content.ContextCompat as ResourceColors
import androidx.activity.result.contract.ActivityResultContracts.RequestPermission as RequestPermissionContract
import databinding.ActivityPhotosSelectionBinding
import databinding.ViewPhotosPermissionBinding
import app.ixritra.PermissionResultCallback
import app.ixritra.PhotoSelectionViewModel
import app.ixritra.PickPhotosContract
import app.ixritra.PickResultCallback
import app.ixritra.SelectionModeListener
import app.ixritra.StateObserverFunction
import io.valribex.android.app.ixritra.autofill.IxritraCreationInputData
import io.valribex.android.app.ixritra.model.Quantity
import app.jalrelix.listeners.ClickActionListener
import app.geometry.ImageFileCollector

class PhotosSelectionActivity : BaseActivity() {

    internal val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityPhotosSelectionBinding.inflate(layoutInflater)
    }

    private val permissionBinding by lazy(LazyThreadSafetyMode.NONE) {
        ViewPhotosPermissionBinding.inflate(layoutInflater)
    }

    val viewModel by viewModels<PhotoSelectionViewModel>()

    internal val adapter by lazy {
        PhotosAdapter(SelectionListener(this))
    }

    private val galleryLauncher = registerForActivityResult(
        PickPhotosContract(),
        PickResultCallback(this)
    )

    internal val permissionLauncher = registerForActivityResult(
        RequestPermissionContract(), PermissionResultCallback(this)
    )

    /**
     * API 33 (TIRAMISU) and later read images through READ_MEDIA_IMAGES; older releases ask for
     * WRITE_EXTERNAL_STORAGE.
     */
    internal val mediaPermission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        Manifest.permission.READ_MEDIA_IMAGES
    } else {
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)

        if (ResourceColors.checkSelfPermission(this, mediaPermission) == PackageManager.PERMISSION_GRANTED) {
            loadPhotos()
        } else {
            permissionLauncher.launch(mediaPermission)
        }
    }

    override fun onResume() {
        super.onResume()

        // onResume also runs right after onCreate, so when the permission is already held,
        // loadPhotos runs twice on start. Each run rebuilds the selection and the list from
        // scratch.
        if (ResourceColors.checkSelfPermission(this, mediaPermission) == PackageManager.PERMISSION_GRANTED) {
            loadPhotos()
        }
    }

    fun loadPhotos() {
        binding.root.viewState = MultiStateView.ViewState.CONTENT

        // The activity must be started with extras; without any, the !! throws.
        val intent = intent.extras!!
        val savedState = viewModel.savedState

        // The first match wins: the saved selection, then the explicit photo list, then the photos
        // of the creation input. The set drops duplicates.
        viewModel.selectedPhotos = when {
            savedState.contains("selected:photos:state") -> {
                savedState.get<Iterable<String>>("selected:photos:state")!!.toMutableSet()
            }

            intent.containsKey("extra:photos") -> {
                intent.getStringArrayList("extra:photos")!!.toMutableSet()
            }

            intent.containsKey("IxritraCreationInputData:ARG") -> {
                intent.getParcelable<IxritraCreationInputData>("IxritraCreationInputData:ARG")!!
                    .photos.toMutableSet()
            }

            else -> mutableSetOf()
        }

        // For example, device paths [a, b] with the selection {c, a} give [c, a, b] after the
        // insertion below, taken in the selection's iteration order.
        viewModel.photos = ImageFileCollector
            .getAllImagePaths(viewModel.getApplication<Application>().applicationContext)
            .toMutableList()

        // Selected photos missing from the device gallery are shown first.
        viewModel.photos.addAll(
            zeroIndex,
            viewModel.selectedPhotos.filter { photo ->
                !viewModel.photos.contains(photo)
            }
        )

        // True only when nothing was preselected.
        savedState["should:show:selected:alert"] = viewModel.selectedPhotos.isEmpty()

        val inputData = intent.getParcelable<IxritraCreationInputData>("IxritraCreationInputData:ARG")
        val quantity = intent.getParcelable<Quantity>("extra:quantity")

        // Input data wins over the quantity extra. For example, a gazette page with bounds 2..4
        // gives Quantity(2+3, 4*6+3) = Quantity(5, 27), and a non-gazette page gives Quantity(3,
        // 25).
        viewModel.photosQuantity = when {
            inputData != null -> {
                val additional = if (inputData.presentation.isGazette) {
                    3
                } else {
                    1
                }

                // The page's own bounds, not the local quantity extra of the same name.
                with(inputData.presentation.page) {
                    Quantity(this.quantity.min + additional, this.quantity.max * 6 + additional)
                }
            }

            quantity != null -> {
                quantity
            }

            else -> Quantity(0, 750)
        }

        viewModel.publishPhotoItems()

        // Four photos per row.
        binding.photosList.layoutManager = GridLayoutManager(this, 4)
        binding.photosList.adapter = adapter

        // Opens the picker for any image type; the result goes to PickResultCallback.
        binding.picker.setOnClickListener { galleryLauncher.launch("image/*") }

        binding.next.setOnClickListener(ClickActionListener(1, this))

        binding.grid.setOnCheckedChangeListener(SelectionModeListener(this))

        viewModel.photoItems.observe(this, StateObserverFunction(this))
    }

    companion object {
        private const val zeroIndex = 0
    }
}
