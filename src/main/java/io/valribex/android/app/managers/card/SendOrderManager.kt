/*
 * Drives the sending of any draft as an order. startOrder notifies the listener, uploads every
 * side's customizations, asks the subclass to build and create the order, and compares the server
 * price with the user's credits. When the credits suffice, it posts the order, lets the subclass
 * clean up the draft and clears the working cache folder. Otherwise it reports the needed payment
 * and expects finishOrder to be called later with the same order id. Parsed customizations are
 * kept between calls, so a repeated start reuses images that already reached the server.
 */
package io.valribex.android.app.managers.card

import android.content.Context
import android.net.Uri
import app.api.ApiClient
import app.api.FileUploadRepository
import io.valribex.android.app.application.CrashHandler
import io.valribex.android.app.data.cardgeneration.ViewPhotoObject
import io.valribex.android.app.data.model.CardSide
import io.valribex.android.app.data.model.CreateOrderRequest
import io.valribex.android.app.drafts.Draft
import io.valribex.android.app.home.FormatsRepository
import io.valribex.android.app.iguane.domain.LayoutsRepository
import io.valribex.android.app.iguane.models.BaseCustomization
import io.valribex.android.app.iguane.models.LibraryImage
import io.valribex.android.app.iguane.models.ThemeImage
import io.valribex.android.app.iguane.models.UploadableCustomization
import io.valribex.android.app.iguane.models.VideoQRCode
import io.valribex.android.app.payment.JustPriceState
import io.valribex.android.app.services.ValribexApiService
import java.io.File
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.retry
import kotlinx.coroutines.flow.single

abstract class SendOrderManager<T : Draft, O>(
    private val context: Context,
    private val draft: T,
    private val listener: SendOrderListener
) {

    /**
     * Per-side customization maps, built once on the first upload pass and then updated in place
     * with local and remote image references.
     */
    private lateinit var result: List<MutableMap<String, BaseCustomization>>

    internal val apiService by lazy { ValribexApiService.create() }
    private val layoutsRepository by lazy { LayoutsRepository(context) }
    private val formatsRepository by lazy { FormatsRepository(context) }

    /**
     * Working folder for cropped and generated images, named by draft class and id; the first
     * access wipes any leftover content and recreates it.
     */
    private val cacheDirectory by lazy {
        File(context.cacheDir, draft.javaClass.simpleName + "_" + draft.id).apply {
            deleteRecursively()
            mkdir()
        }
    }

    abstract val sides : List<CardSide>
    abstract val quantity : Int?
    abstract val family: String

    abstract suspend fun postOrder(orderId: Int): O
    abstract suspend fun onOrderSuccess(order: O)
    abstract suspend fun createOrderRequest(customizations: List<Map<String, BaseCustomization>>): CreateOrderRequest
    abstract suspend fun createOrder(orderRequest: CreateOrderRequest): Int

    interface SendOrderListener {
        fun onOrderStarted()
        fun onNewImageUploaded(index: Int, total: Int, imageUrl: String)
        fun onCurrentUploadProgress(progress: Int)
        fun onOrderSent()
        fun onPaymentNeeded(neededCredits: Int, priceState: JustPriceState)
    }

    suspend fun startOrder() {
        listener.onOrderStarted()
        doWork()
    }

    /**
     * The price uses the draft's recipient count and the subclass quantity; if the price is 5 and
     * the user has 3 credits, the listener gets a payment request, while with 5 or more credits
     * the order is posted at once.
     */
    private suspend fun doWork() {
        val customizations = uploadCustomizations(sides)
        val orderRequest = createOrderRequest(customizations)
        val orderId = createOrder(orderRequest)
        val user = apiService.getProfile().user

        val recipients = draft.recipients.size
        val price = checkPrice(orderId, quantity, recipients)
        val credits = user.credits

        if (price > credits) {
            listener.onPaymentNeeded(price, JustPriceState(family, orderId, quantity, draft.recipients.size))
        } else {
            finishOrder(orderId)
        }
    }

    /**
     * Also the entry point after a payment, with the id passed in onPaymentNeeded; the cache
     * folder is deleted only after the post and the subclass cleanup both succeed.
     */
    suspend fun finishOrder(orderId : Int) {
        val order = postOrder(orderId)
        onOrderSuccess(order)
        cacheDirectory.deleteRecursively()
        listener.onOrderSent()
    }

    /**
     * Uses originalCredits when the server gives it, else credits.
     */
    private suspend fun checkPrice(orderId: Int, quantity: Int?, recipients: Int): Int {
        val price = apiService.getProductPrice(family, orderId, quantity, recipients)
        return price.price.originalCredits ?: price.price.credits
    }

    private suspend fun uploadCustomizations(sides: List<CardSide>): List<MutableMap<String, BaseCustomization>> {
        val layouts = layoutsRepository.getLayouts(formatsRepository.getFormat(draft.productId)!!, draft.getLayoutIds())

        // Built only once, so a later call keeps the already uploaded URLs, which isUploadable
        // then skips.
        if (!::result.isInitialized) {
            result = sides.map {
                it.parseCustomizations(layouts.getValue(it.layoutId)).toMutableMap()
            }
        }

        CrashHandler.log("Before upload, draft[${draft.id}].result => ${result}")

        // Flattens into (side index, key, customization) triples for every entry still needing
        // upload; the loop index counts across all sides and is reported against this total.
        val allCustomizations = result.mapIndexed { index, map ->
            map.filter { it.value.isUploadable() }.map { Triple(index, it.key, it.value as UploadableCustomization) }
        }.flatten()

        allCustomizations.forEachIndexed { index, item ->
            var customization = item.third

            // If the user cropped a photo, generate a corresponding content/file URI
            if (customization is LibraryImage.Customization && customization.state != null) {
                // The component's size sets the crop output, which is written as a file into the
                // cache folder; the local URI replaces the image so the upload step below picks it
                // up.
                val component = layouts.getValue(sides[item.first].layoutId).definition.findComponent(item.second)!!
                val uri = CropPictureManager.prepare(context, customization, component.size, cacheDirectory)
                customization = (item.third as LibraryImage.Customization).withImage(uri.toString())
                result[item.first][item.second] = customization as BaseCustomization

            // If this is a Photo-card theme, generate the correct image from the selected `photos`
            } else if (customization is ThemeImage.Customization && customization.photos != null && customization.image == null) {
                // The theme component's image size and the selected photos are combined into one
                // picture saved in the cache folder.
                val component = layouts.getValue(sides[item.first].layoutId).definition.findComponent(item.second) as ThemeImage
                val uri = CreateCardPhotoManager.buildPhoto(
                    context,
                    customization.themeId!!,
                    customization.photos as List<ViewPhotoObject>,
                    component.imageSize,
                    cacheDirectory
                )

                customization = (customization as ThemeImage.Customization).withImage(uri.toString())
                result[item.first][item.second] = customization as BaseCustomization
            }

            // Checked again because the branches above may have just set a local image; anything
            // already on a remote URL is left as it is.
            if (customization.isUploadable()) {
                listener.onNewImageUploaded(index, allCustomizations.size, customization.image!!)
                // Video QR codes upload as video, and every other customization uploads as an
                // image.
                val type = when (customization) {
                    is VideoQRCode.Customization -> UploadType.VIDEO
                    else -> UploadType.IMAGE
                }
                    val imageUrl = uploadFile(Uri.parse(customization.image!!), listener::onCurrentUploadProgress, type)
                // The returned URL replaces the local reference, so a rerun treats this entry as
                // done.
                result[item.first][item.second] = customization.withImage(imageUrl)
            }
        }

        return result
    }

    /**
     * Opens the file read-only and throws if the resolver returns null.
     */
    private fun getFileDescriptor(uri: Uri) =
        context.contentResolver.openFileDescriptor(uri, OPEN_FILE_MODE)!!

    /**
     * The flow runs one upload, and retry re-runs it on failure up to three more times, four
     * attempts in all; each attempt opens a fresh descriptor and client, and single returns the
     * URL.
     */
    private suspend fun uploadFile(uri: Uri, onProgressChanged: (Int) -> Unit, type: UploadType): String =
        flow { emit(FileUploadRepository.upload(ApiClient.create(context), getFileDescriptor(uri), type, onProgressChanged)) }
            .retry(UPLOAD_RETRIES)
            .single()

    companion object {
        private const val OPEN_FILE_MODE = "r"
        private const val UPLOAD_RETRIES = 3L
    }
}
