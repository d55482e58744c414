/*
 * Prepares a draft's card-side customizations for an order by rendering composed images to local
 * files and uploading every uploadable file to the backend. uploadCustomizations loads the product
 * for the draft's space count, fetches its layouts and parses each side's customizations once into
 * result. It then gathers the uploadable entries, renders library images that carry a state and
 * theme images that carry photos into a per-draft cache folder, uploads each file through
 * uploadFile and writes the returned value back into result. Subclasses supply the sides,
 * quantity, request building and order creation, and progress goes to the listener.
 */
package app.cards.render

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import app.api.ApiClient
import app.api.FileUploadRepository
import app.checkout.CheckoutViewModel
import app.cardflow.LayoutsRepository
import app.cardflow.ThemeCacheManager
import app.logging.CrashlyticsLogger
import io.valribex.android.app.data.model.CardSide
import io.valribex.android.app.data.model.CreateOrderRequest
import io.valribex.android.app.drafts.model.Draft
import io.valribex.android.app.history.model.IOrder
import io.valribex.android.app.home.ProductRepository
import io.valribex.android.app.iguane.models.BaseCustomization
import io.valribex.android.app.iguane.models.LibraryImage
import io.valribex.android.app.iguane.models.ThemeImage
import io.valribex.android.app.iguane.models.UploadableCustomization
import io.valribex.android.app.iguane.models.VideoQRCode
import io.valribex.android.app.managers.card.UploadType
import io.valribex.android.app.managers.card.isUploadable
import io.valribex.android.app.utils.exceptions.ProductNotFoundException
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.withContext

/**
 * T is the draft kind being uploaded and O the order type that createOrder returns for it.
 */
abstract class DraftUploader<T : Draft, O : IOrder>(
    val context: Context,
    val draft: T,
    listener: CheckoutViewModel
) {
    /**
     * The CheckoutViewModel is kept only as a ProgressListener, so the upload loop can call
     * nothing on it but the two progress callbacks.
     */
    val listener: ProgressListener = listener

    protected val uploader by lazy { ApiClient.create(context) }
    private val productService by lazy { LayoutsRepository(context) }
    private val productFetcher by lazy { ProductRepository(context) }

    /**
     * Named from the draft's class and id, and wiped and recreated on first access, so files left
     * by an earlier run for the same draft are removed before the first render writes into it.
     */
    private val cacheDir by lazy {
        File(context.cacheDir, "${draft::class.java.simpleName}_${draft.id}").apply {
            // Clear cache first
            deleteRecursively()
            mkdir()
        }
    }
    /**
     * Set on the first call and kept afterwards, so a later call starts from the customizations as
     * the previous call left them instead of parsing the sides again.
     */
    lateinit var result: ArrayList<MutableMap<String, BaseCustomization>>

    abstract fun getDraftType(): String
    abstract fun getQuantity(): Int?
    abstract fun getCardSides(): List<CardSide>

    abstract suspend fun createOrder(req: CreateOrderRequest): O
    abstract fun buildRequest(uploadedCustomizations: List<Map<String, BaseCustomization>>): CreateOrderRequest

    abstract suspend fun prepare()

    suspend fun uploadCustomizations(cardSides: List<CardSide>): List<Map<String, BaseCustomization>> {
        // Without a product for the draft's space count no layouts can be resolved, so the whole
        // upload fails with ProductNotFoundException.
        val product =
            productFetcher.loadProduct(draft.spaceCount) ?: throw ProductNotFoundException(
                draft.spaceCount
            )

        val cardLayoutsMap =
            productService.getLayouts(product, draft.layoutIds, null)
        if (!::result.isInitialized) {
            val sideCustomizations = ArrayList<MutableMap<String, BaseCustomization>>(cardSides.size)
            for (cardSide in cardSides) {
                // getValue throws if a side names a layout id that the repository did not return.
                val cardLayout = cardLayoutsMap.getValue(cardSide.layoutId)
                sideCustomizations.add(cardSide.parseCustomizations(cardLayout).toMutableMap())
            }
            result = sideCustomizations
        }
        CrashlyticsLogger.log("Before upload, draft[${draft.id}].result => $result")
        // Reduce list to customizations
        val customizations =
            mutableListOf<Triple<Int, String, UploadableCustomization>>().apply {
                // Each entry keeps its side index and component key so the exported and uploaded
                // versions can be written back to the same slot in result.
                result.forEachIndexed { cardSideIndex, cardSideCustomizations ->
                    cardSideCustomizations.entries.filter { it.value.isUploadable() }.forEach {
                        add(Triple(cardSideIndex, it.key, it.value as UploadableCustomization))
                    }
                }
            }

        // Returns the customization unchanged unless it needs rendering first, in which case it
        // returns a copy whose image points at the rendered file.
        suspend fun export(
            customization: UploadableCustomization,
            format: Bitmap.CompressFormat,
            cardIndex: Int,
            componentKey: String,
        ): UploadableCustomization {
            return when (customization) {
                is LibraryImage.Customization -> {
                    // If the customization is a library image with a state, render it
                    when (customization.state) {
                        null -> customization
                        else -> {
                            // The target size comes from the layout component with this key; the
                            // non-null assertion throws if the layout has no such component.
                            val size = cardLayoutsMap
                                .getValue(cardSides[cardIndex].layoutId)
                                .definition
                                .findComponent(componentKey)!!.size
                            val outputDir = cacheDir

                            // Render the library image to a temp file
                            withContext(Dispatchers.IO) {
                                LibraryImageExporter(
                                    context,
                                    customization,
                                    size,
                                    outputDir
                                ).export()
                            }.let {
                                // return the customization with the image url instead of the state
                                LibraryImage.Customization(
                                    image = it.toString(),
                                    state = null,
                                    originalImage = null
                                )
                            }
                        }
                    }
                }
                is ThemeImage.Customization -> {
                    val photos = customization.photos
                    when {
                        // Renders only when photos exist and no image is set yet, so a theme image
                        // already rendered on an earlier pass is not rendered again.
                        photos != null && customization.image == null -> {
                            // If the customization is a theme image with a list of photos, render it
                            cardLayoutsMap.getValue(cardSides[cardIndex].layoutId)
                                .definition.findComponent(
                                    componentKey
                                ).let { it as ThemeImage }.imageSize!!.let { size ->
                                    val themeId = customization.themeId!!
                                    val outputDir = cacheDir
                                    val themeCacheManager = ThemeCacheManager(context)
                                    // Render the theme image to a temp file
                                    withContext(Dispatchers.IO) {
                                        CardPhotoRenderer(
                                            size,
                                            themeId,
                                            themeCacheManager,
                                            context,
                                            photos = photos,
                                            outputDir // Save temp file to cache dir
                                        ).render()
                                    }.let {
                                        // return the customization with the image url instead of the photos list
                                        customization.copy(image = it.toString())
                                    }
                                }
                        }
                        else -> customization // Nothing to render
                    }
                }
                else -> customization // Other customizations
            }
        }

        // The index counts across all uploadable entries of all sides: with two on side 0 and one
        // on side 1, the listener sees 0, 1 and 2 out of 3.
        for ((currentUploadIndex, customization) in customizations.withIndex()) {
            val (
                cardSideIndex,
                componentKey,
                uploadableCustomization
            ) = customization

            // Export customizations to temporary files that can be uploaded to the backend
            val exportedCustomization = export(
                uploadableCustomization,
                ImageFormat.compressFormat,
                cardSideIndex,
                componentKey
            ).also {
                // Stored before the upload so the rendered file path stays in result even if the
                // upload that follows throws.
                result[cardSideIndex][componentKey] = it
            }
            // Upload the customization to the backend
            if (exportedCustomization.isUploadable()) {
                // The third argument receives the local image string of the exported
                // customization.
                listener.onUploadStarted(
                    currentUploadIndex,
                    customizations.size,
                    exportedCustomization.image!!
                )

                // Upload file and replace image with the uploaded url
                val uri = android.net.Uri.parse(exportedCustomization.image!!)
                // Video QR codes go up as video and every other uploadable type as an image.
                val mediaType =
                    if (exportedCustomization is VideoQRCode.Customization) {
                        UploadType.VIDEO
                    } else {
                        UploadType.IMAGE
                    }
                // withImage swaps the local image for the string returned by the upload, and that
                // copy replaces the slot in result.
                exportedCustomization
                    .withImage(
                        uploadFile(
                            uri,
                            listener::onCurrentUploadProgress,
                            mediaType
                        )
                    )
                    .also {
                        result[cardSideIndex][componentKey] = it
                    }
            }
        }

        // The returned list is result itself, so it holds uploaded values for every entry that
        // finished uploading.
        return result
    }


    /**
     * Opens the URI read-only through the content resolver, and the non-null assertion throws if
     * no descriptor is returned; the upload's value is wrapped in a one-item flow, and single
     * returns that item.
     */
    suspend fun uploadFile(
        uri: android.net.Uri,
        onProgress: (Int) -> Unit,
        mediaType: UploadType
    ): String =
        context.contentResolver
            .openFileDescriptor(uri, "r")!!
            .let { FileUploadRepository.upload(uploader, it, mediaType, onProgress) }
            .let { flowOf(it) }
            .let { it.single() }

    /**
     * Receives the start of each upload with its position and total, then progress values for the
     * file currently uploading.
     */
    interface ProgressListener {
        fun onUploadStarted(index: Int, total: Int, sessionId: String)

        fun onCurrentUploadProgress(progress: Int)
    }
}
