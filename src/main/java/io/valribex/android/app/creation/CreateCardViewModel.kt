/*
 * Loads a card draft, either an existing one by id or a new one built from the input data, and
 * keeps each side's customizations in line with that side's layout. The loading runs in initJob,
 * and many suspend methods call awaitInit first so they read draftPostcard and product only after
 * that job ends. Every edit goes through createCustomization, which rewrites one side's
 * customization map, posts the draft and asks saveDraft to store it. Theme image writes for side 0
 * are serialized on themeImageLock. The remaining methods answer questions about video and
 * magnetic options, offers and prices.
 */
package io.valribex.android.app.creation

import android.app.Application
import android.net.Uri
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import analytics.CompositeTracker
import io.valribex.android.app.analytics.Event
import app.checkout.CardInputObserver
import app.checkout.CopyPhotoToFile
import app.checkout.LoadPriceDetails
import app.club.PricesRepository
import app.contact.dao.ContactRepository
import app.geometry.PriceFormatter
import app.geometry.StampFiles
import app.logging.CrashlyticsLogger
import app.order.requests.SignatureUriLoader
import app.ui.common.Result2
import androidx.core.net.toFile
import io.valribex.android.app.creation.model.Card
import io.valribex.android.app.creation.model.CardThemeAndLayout
import io.valribex.android.app.creation.model.CardsRepository
import io.valribex.android.app.creation.model.TargetState
import io.valribex.android.app.data.cardgeneration.model.ViewPhotoObject
import io.valribex.android.app.data.model.CardSide
import io.valribex.android.app.home.ValribexDatabase
import io.valribex.android.app.home.ProductRepository
import io.valribex.android.app.home.model.CardCreationInputData
import io.valribex.android.app.iguane.models.BaseCustomization
import io.valribex.android.app.iguane.models.Customizations
import io.valribex.android.app.iguane.models.Image
import io.valribex.android.app.iguane.models.Layout
import io.valribex.android.app.iguane.models.LibraryImage
import io.valribex.android.app.iguane.models.Postmark
import io.valribex.android.app.iguane.models.Size
import io.valribex.android.app.iguane.models.TextInput
import io.valribex.android.app.iguane.models.ThemeImage
import io.valribex.android.app.iguane.models.VideoQRCode
import io.valribex.android.app.offers.model.Offer
import io.valribex.android.app.onepunch.models.Product
import io.valribex.android.app.themes.model.CardFamiliesRepository
import io.valribex.android.app.utils.exceptions.ProductNotFoundException
import java.io.File
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import offers.OffersSyncer

/**
 * State kept in savedStateHandle: "extra:draft:id" holds the id of a stored draft,
 * "extra:input:data" the creation input, "new:draft" is true until a new draft is first saved, and
 * "photos" holds the picker list.
 */
class CreateCardViewModel(application: Application, val savedStateHandle: SavedStateHandle) : AndroidViewModel(application) {
    /**
     * Each repository is built from the app context on first use, so building the view model
     * creates none of them.
     */
    val cardsRepository by lazy { CardsRepository(app.geometry.getAppContext(this)) }
    val contactRepository by lazy { ContactRepository(app.geometry.getAppContext(this)) }
    val customizationService by lazy { app.cardflow.LayoutsRepository(app.geometry.getAppContext(this)) }
    private val productsRepository by lazy { ProductRepository(app.geometry.getAppContext(this)) }
    val offersRepository by lazy { OffersSyncer(app.geometry.getAppContext(this)) }
    val layoutService by lazy { app.cardflow.ThemeCacheManager(app.geometry.getAppContext(this)) }
    val cardFamiliesRepository by lazy { CardFamiliesRepository(app.geometry.getAppContext(this)) }
    val availabilityRepository by lazy { app.session.UserRepository(app.geometry.getAppContext(this)) }
    val pricesRepository by lazy { PricesRepository(app.geometry.getAppContext(this)) }
    val sizeRepository by lazy { app.auth.signin.SendDateCalculator(app.geometry.getAppContext(this)) }

    /**
     * Set only inside initJob; reading it before loadDraft has assigned it throws
     * UninitializedPropertyAccessException, which is why readers call awaitInit.
     */
    lateinit var draftPostcard: Card
    lateinit var product: Product
    var lastUpdated: Date? = null

    val cardDao = ValribexDatabase.getInstance(application).groupRepository()
    val draftCardLiveData = MutableLiveData<Card>()
    val isReadyLiveData = MutableLiveData<Boolean>()
    val uiStateLiveData = MutableLiveData<Result2<UiState>>()
    /**
     * Backed by the "photos" key, so uploadPhotos updates this LiveData by writing that key, and
     * the list survives a recreated process.
     */
    val photosLiveData = savedStateHandle.getLiveData<List<String>>("photos", emptyList())
    val extrasLiveData = MutableLiveData<List<Pair<String, String>>>()
    val calendarDatesLiveData = MutableLiveData<List<Calendar>>()
    /**
     * Same object as calendarDatesLiveData under a second name.
     */
    val calendarDates: MutableLiveData<List<Calendar>> = calendarDatesLiveData

    lateinit var initJob: Job

    /**
     * Held by each change of the theme image that reads it first (a picked photo, a frame's
     * framing, another theme) until its write is done, so that none writes over another's.
     */
    val themeImageLock = Mutex()

    init {
        loadDraft()
    }

    fun loadDraft() {
        // Set synchronously, so the UI sees Loading before the coroutine starts; the result
        // replaces it through postValue.
        uiStateLiveData.value = Result2.Loading()

        initJob = viewModelScope.launch {
            try {
                var getStampJob: Deferred<*>? = null
                // A non-null id means an existing draft; with no id the draft is new, and the
                // "new:draft" flag lets onCleared delete its directory if it is never saved.
                val id = savedStateHandle.get<Int>("extra:draft:id")
                val input = savedStateHandle.get<CardCreationInputData>("extra:input:data")

                CrashlyticsLogger.log("CreateCardViewModel init with draft_id: $id")

                if (id != null) {
                    // The !! throws when no draft has this id; the catch below turns that into an
                    // Error state.
                    draftPostcard = cardsRepository.findById(id)!!
                } else {
                    savedStateHandle["new:draft"] = true
                }

                // The product id comes from the input when given, otherwise from the stored
                // draft's spaceCount; with neither input nor id, reading draftPostcard throws and
                // Error is posted.
                product = productsRepository.loadProduct(input?.productId ?: draftPostcard.spaceCount)
                    ?: throw ProductNotFoundException(draftPostcard.spaceCount)

                // Runs before any getLayout call below, including those in createCard's callers
                // and fixCustomizations.
                customizationService.syncLayouts(product.id)

                // Only a new draft reaches this; input!! throws when there is no input data.
                if (!::draftPostcard.isInitialized) {
                    draftPostcard = createCard(product, input!!)
                }

                // Applied to loaded drafts too, so stamp, signature, postmark and font defaults
                // are refreshed on every load.
                fixCustomizations()
                layoutService.syncThemeLayouts(draftPostcard.spaceCount)

                // A category not found in the cache triggers one family load for the product; if
                // it is still missing an IllegalArgumentException ends init. The elvis branch
                // below runs only when there is no category id.
                input?.categoryId?.let {
                    if (cardFamiliesRepository.getCategoryById(it) == null) {
                        cardFamiliesRepository.loadFamilies(product.id)
                    }
                    val category = cardFamiliesRepository.getCategoryById(it) ?: throw IllegalArgumentException("Category $it doesn't exist")
                    getStampJob = async(viewModelScope.coroutineContext) { cardInit(input) }
                } ?: id?.let {
                    // not a new card
                    val layoutId = draftPostcard.cardSides.first().layoutId
                    // For a stored draft, the theme of the first side's theme image is cached when
                    // loadThemeAndLayout finds nothing.
                    val layout = customizationService.getLayout("e", "init", layoutId)
                    val image = draftPostcard.cardSides.first().parseCustomizations(layout).values.filterIsInstance<ThemeImage.Customization>().firstOrNull()
                    image?.themeId?.let {
                        val cardThemeAndLayout = layoutService.loadThemeAndLayout(it)
                        if(cardThemeAndLayout == null) {
                            layoutService.cacheThemes(it)
                        }
                    }
                }

                draftCardLiveData.postValue(draftPostcard)
                isReadyLiveData.postValue(draftPostcard.isRotated)
                // getFirstThemeImage throws when side 0's layout has no ThemeImage, and
                // imageSize!! throws when it has no size; both end in Error.
                uiStateLiveData.postValue(Result2.Success(UiState(product, getFirstThemeImage().imageSize!!)))
                // Set directly rather than posted; viewModelScope runs on the main dispatcher, so
                // this is on the main thread.
                calendarDatesLiveData.value = sizeRepository.getBusinessDays()
                launchDraftSync()
                // Launched in viewModelScope, not as a child of initJob, so initJob and awaitInit
                // do not wait for getStampJob.
                viewModelScope.launch { awaitCard(getStampJob) }
            } catch (e: Exception) {
                // Any exception ends init here and initJob completes normally, so awaitInit
                // returns even though draftPostcard or product may be unset.
                uiStateLiveData.postValue(Result2.Error(e))
            }
        }
    }

    /**
     * One side per product side, each with an empty JSON map and the first of its ordered layout
     * ids; options whose value is null are dropped before the unchecked cast.
     */
    private fun createCard(product: Product, input: CardCreationInputData): Card {
        val sides = product.sides.map { side ->
            val customization = "{}"
            CardSide(id = null, customizations = customization, layoutId = side.orderedLayoutIds.first())
        }

        @Suppress("UNCHECKED_CAST")
        return Card(input.productId, input.offerId, sides, input.options.filterValues { it != null } as Map<String, Any>, input.quantity)
    }

    /**
     * Rewrites every side through mergeLayoutCustomizations, using the layout of that side.
     */
    private suspend fun fixCustomizations() {
        draftPostcard.cardSides.forEach { cardSide ->
            val layout = customizationService.getLayout("e", "fixCustomizations", cardSide.layoutId)
            val customizations = cardSide.parseCustomizations(layout)
            cardSide.setCustomizationMap(mergeLayoutCustomizations(customizations, layout))
        }
    }

    /**
     * Works on a copy of canvas in four steps. Example for postmark: with the stored color "red"
     * listed in the component's colors, result["postmark"] becomes Customization("red"); with no
     * stored color, or one the component lacks, the key is removed. Several Postmark components
     * all write the same "postmark" key, so the last one wins.
     */
    fun mergeLayoutCustomizations(canvas: Map<String, BaseCustomization>, layout: Layout): Map<String, BaseCustomization> {
        val result = canvas.toMutableMap()

        // handle stamp color
        layout.definition.components.filterIsInstance<Postmark>().forEach {
            val color = app.geometry.PreferenceStore.getStringPref(getApplication(), "UserDefaults:StampColor", null)
            if (color != null && it.colors.contains(color)) {
                result["postmark"] = Postmark.Customization(color)
            } else {
                result.remove("postmark")
            }
        }

        // clear invalid text customizations
        layout.definition.components.filterIsInstance<TextInput>().filter { result.containsKey(it.key) }.forEach { input ->
            val customization = result.getValue(input.key) as TextInput.Customization
            val font = input.fonts.firstOrNull { font -> font.key == customization.font }

            // Example: font "A" stored at size 14 when A offers sizes 12 and 16 is replaced by the
            // input's defaults for its first alignment, keeping only the typed content. An unknown
            // font or a color outside the input's colors does the same.
            if (font == null || !font.sizes.contains(customization.fontSize) || !input.colors.contains(customization.color)) {
                val alignment = input.alignments.first()
                val newCustomization = TextInput.createCustomization(input, alignment)
                result[input.key] = newCustomization.copy(content = customization.content)
            }
        }

        // handle user stamp
        val stampFile = StampFiles.getUserStampFile(getApplication())
        // A stamp is added only when the layout has a "stamp" component, the stamp file exists and
        // canvas has no stamp yet, so an existing stamp is kept; without the component the stamp
        // is removed.
        if (layout.definition.findComponent("stamp") != null) {
            if (stampFile.exists() && canvas["stamp"] == null) {
                result["stamp"] = Image.Customization(Uri.fromFile(stampFile).toString())
            }
        } else {
            result.remove("stamp")
        }

        // handle user signature
        SignatureUriLoader.loadSignatureUris(getApplication(), emptyList()).firstOrNull()?.let { uri ->
            if (layout.definition.findComponent("signature") != null) {
                if (uri.toFile().exists() && canvas["signature"] == null) {
                    result["signature"] = Image.Customization(uri.toString())
                }
            } else {
                result.remove("signature")
            }
        }

        return result
    }

    suspend fun areAllSidesFulfilled(): Boolean {
        return draftPostcard.cardSides.all { side -> isSideFulfilled(side) }
    }

    /**
     * Side 0 counts as customized when its theme image has every photo slot filled or an image
     * set. Example: photos [p, null] with no image gives false; an empty photo list gives true.
     */
    suspend fun hasCustomizationAt(position: Int): Boolean {
        if (position != 0) {
            return isSideFulfilled(draftPostcard.cardSides[position])
        }

        val existing = getThemeImageCustomization()

        return when {
            existing?.photos?.all { it != null } == true -> true
            existing?.image != null -> true
            else -> false
        }
    }

    /**
     * A null customization removes the key instead of setting it. Callers may join the returned
     * Job, as applyThemeImage does, but saveDraft runs in its own coroutine and is not joined.
     */
    fun createCustomization(position: Int, key: String, customization: BaseCustomization?): Job {
        return viewModelScope.launch {
            awaitInit()
            CrashlyticsLogger.log("Set customization for key $key => $customization")

            val side = draftPostcard.cardSides[position]
            val layout = customizationService.getLayout("e", "setCustomization", side.layoutId)
            val canvas = side.parseCustomizations(layout)

            side.setCustomizationMap(customization?.let { canvas + (key to it) } ?: canvas - key)
            // For a draft where isDraftEditable is false, placing a video QR code also sets the
            // "video" option to true.
            if (customization is VideoQRCode.Customization && !isDraftEditable()) {
                draftPostcard.options = draftPostcard.options.toMutableMap().apply { put("video", true) }
            }

            draftCardLiveData.postValue(draftPostcard)
            saveDraft()
        }
    }

    /** The themes of the input's category whose images are cached, the first one seeding the theme image. */
    fun cardInputFlow(): Flow<List<CardThemeAndLayout>> = flow { CardInputObserver(this@CreateCardViewModel)(this) }

    /**
     * The key is that of the first ThemeImage component on side 0; joining keeps setImage's lock
     * held until the map is written.
     */
    fun applyThemeImage(customization: ThemeImage.Customization): Job {
        return viewModelScope.launch {
            awaitInit()
            val key = getFirstThemeImage().key
            createCustomization(0, key, customization).join()
        }
    }

    /**
     * Nothing is stored until side 0 is customized, so a new draft without a theme image stays
     * unsaved and onCleared deletes its directory.
     */
    fun saveDraft() {
        viewModelScope.launch {
            if (!hasCustomizationAt(0)) {
                return@launch
            }

            draftPostcard.updatingDate = Date()
            cardsRepository.insert(draftPostcard)
            // Stored under the key loadDraft reads, so a recreated view model reloads this draft
            // instead of making another.
            savedStateHandle["extra:draft:id"] = draftPostcard.id

            CrashlyticsLogger.log("Saving draft with id ${draftPostcard.id}")

            // The draft event is tracked once per new draft: the flag turns false on the first
            // save.
            if (savedStateHandle.get<Boolean>("new:draft") == true) {
                savedStateHandle["new:draft"] = false
                CompositeTracker.instance.track(Event.Draft.Card(product.code))
            }
        }
    }

    /**
     * Does not wait for init; callers must only call it once draftPostcard is set.
     */
    suspend fun getCustomizations(position: Int): Map<String, BaseCustomization> {
        val side = draftPostcard.cardSides[position]
        val layout = customizationService.getLayout("e", "getCustomizations", side.layoutId)
        return side.parseCustomizations(layout)
    }

    /**
     * Required customizations are checked first. When isDraftEditable is true, every VideoQRCode
     * component must also have a value; otherwise those components are not required.
     */
    suspend fun isSideFulfilled(side: CardSide): Boolean {
        val layout = customizationService.getLayout("e", "areCustomizationsFulfilled", side.layoutId)
        val customizations = side.parseCustomizations(layout)

        if (!Customizations.hasAllRequiredCustomizations(customizations, layout)) {
            return false
        }

        if (!isDraftEditable()) {
            return true
        }

        val requiredQRCodes = layout.definition.components.filterIsInstance<VideoQRCode>()
        return requiredQRCodes.all { customizations.containsKey(it.key) }
    }

    /**
     * Each waits for init, then returns one flag of the draft; run returns the value of its block.
     */
    suspend fun isDraftValid() = awaitInit().run { draftPostcard.isBundle }
    suspend fun isDraftEditable() = awaitInit().run { draftPostcard.isVideo }
    suspend fun isDraftAvailable() = awaitInit().run { draftPostcard.isMagnetic }

    suspend fun hasVideoOption(): Boolean {
        awaitInit()
        return product.options.any { it.code == "video" }
    }

    suspend fun needsVideoStep() = needsMagneticSide() && !isDraftAvailable()

    /**
     * Returns null when the product has no video option or that option has no credits.
     * isSubscribed only sets addShipping; the subscription used for pricing comes from the
     * repository.
     */
    suspend fun getVideoPriceText(isSubscribed: Boolean): String? {
        val credits = product.options.firstOrNull { it.code == "video" }?.credits ?: return null
        val hasSubscription = availabilityRepository.hasActiveSubscription()
        val prices = pricesRepository.firstPrices()

        return PriceFormatter.getPriceText(app.geometry.getAppContext(this@CreateCardViewModel), hasSubscription, prices, credits, addShipping = isSubscribed)
    }

    suspend fun getPriceText(): String {
        awaitInit()
        val isSubbed = availabilityRepository.hasActiveSubscription()

        // The price is multiplied by the recipient count, taken as at least 1: no recipients gives
        // 1, three gives 3.
        return PriceFormatter.getPriceText(
            app.geometry.getAppContext(this@CreateCardViewModel), isSubbed, pricesRepository.firstPrices(),
            product.calculateCredits(draftPostcard, isSubbed), multiplier = draftPostcard.recipients.size.coerceAtLeast(1), useOriginalPrice = true
        )
    }

    suspend fun getVideoOffer(): Offer.Option? {
        return getOffer()?.options?.firstOrNull { it.code == "video" }
    }

    suspend fun getMagneticOffer(): Offer.Option? {
        return getOffer()?.options?.firstOrNull { it.code == "magnetic" }
    }

    /**
     * False for a draft whose isDraftValid is true. When the offer has a video option it can be
     * added unless that option is mandatory; without one, the product decides by having a video
     * option.
     */
    suspend fun canAddVideo(): Boolean {
        if (isDraftValid()) {
            return false
        }

        val offer = getVideoOffer() ?: return hasVideoOption()
        return !offer.mandatory
    }

    /**
     * Same rule for the magnetic option, but the fallback holds only for products coded
     * "postcard".
     */
    suspend fun needsMagneticSide(): Boolean {
        if (isDraftValid()) {
            return false
        }

        getMagneticOffer()?.let {
            return !it.mandatory
        }

        return product.takeIf { it.code == "postcard" }?.options?.any { it.code == "magnetic" } == true
    }

    suspend fun getMagneticPriceText(isSubscribed: Boolean): String {
        val hasSubscription = availabilityRepository.hasActiveSubscription()
        val prices = pricesRepository.firstPrices()
        // Expects a magnetic option with credits; without one, first throws
        // NoSuchElementException, and null credits make !! throw.
        val credits = product.options.first { it.code == "magnetic" }.credits!!
        return PriceFormatter.getPriceText(app.geometry.getAppContext(this@CreateCardViewModel), hasSubscription, prices, credits, addShipping = isSubscribed)
    }

    /**
     * Returns at once when initJob has ended, including after an error, so callers can still find
     * draftPostcard unset.
     */
    suspend fun awaitInit() {
        if (::initJob.isInitialized && initJob.isActive) {
            initJob.join()
        }
    }

    internal fun launchDraftSync() {
        viewModelScope.launch { LoadPriceDetails(this@CreateCardViewModel)() }
    }

    /**
     * Deletes the draft directory only for a draft that was built but never saved, since the first
     * save clears "new:draft".
     */
    override fun onCleared() {
        super.onCleared()
        if (::draftPostcard.isInitialized && savedStateHandle.get<Boolean>("new:draft") == true) {
            getDraftDirectory().deleteRecursively()
        }
    }

    /**
     * Reloads the product by the draft's spaceCount instead of using the loaded product, and
     * throws ProductNotFoundException when it is gone.
     */
    suspend fun getPresentation(): CardCreationInputData.Presentation {
        return productsRepository.loadProduct(draftPostcard.spaceCount)?.let { product ->
            CardCreationInputData.Presentation(
                size = product.size, prices = pricesRepository.firstPrices(),
                isSubbed = availabilityRepository.hasActiveSubscription(), credits = product.credits, code = product.code
            )
        } ?: throw ProductNotFoundException(draftPostcard.spaceCount)
    }

    /**
     * Null when the draft has no parentId or no offer with that id is stored.
     */
    suspend fun getOffer(): Offer? {
        return draftPostcard.parentId?.let { offersRepository.offerDao.getOfferById(it) }
    }

    /**
     * first throws NoSuchElementException when side 0's layout has no ThemeImage component.
     */
    private suspend fun getFirstThemeImage(): ThemeImage {
        val side = draftPostcard.cardSides.first()
        val layout = customizationService.getLayout("e", "getThemeImageComponent", side.layoutId)
        return layout.definition.components.filterIsInstance<ThemeImage>().first()
    }

    suspend fun getThemeImageCustomization(): ThemeImage.Customization? {
        awaitInit()
        val side = draftPostcard.cardSides.first()
        val layout = customizationService.getLayout("e", "getThemeImageCustomization", side.layoutId)
        val customizations = side.parseCustomizations(layout)
        return customizations.values.filterIsInstance<ThemeImage.Customization>().firstOrNull()
    }

    suspend fun getThemeAndLayout(): CardThemeAndLayout? {
        val customization = getThemeImageCustomization() ?: return null
        val theme = customization.themeId ?: return null

        return layoutService.loadThemeAndLayout(theme)
    }

    /**
     * Returns -1 when no library image on that side has the same key.
     */
    suspend fun indexOfLibraryImage(position: Int, libraryImage: LibraryImage): Int {
        val images = getLibraryImages(position)
        return images.indexOfFirst { it.key == libraryImage.key }
    }

    suspend fun getLibraryImages(position: Int): List<LibraryImage> {
        val side = draftPostcard.cardSides[position]
        val layout = customizationService.getLayout("e", "getLibraryImages", side.layoutId)
        return layout.definition.components.filterIsInstance<LibraryImage>()
    }

    /**
     * Remote images are first copied into the draft directory on the IO dispatcher; a failed copy
     * gives null and the call ends.
     */
    fun setImage(uri: String, targetState: TargetState, isRemote: Boolean) {
        viewModelScope.launch {
            awaitInit()

            val path = when {
                isRemote -> getDraftDirectory().let { dir ->
                    withContext(Dispatchers.IO) { CopyPhotoToFile(app.geometry.getAppContext(this@CreateCardViewModel), Uri.parse(uri), dir).copy() }
                }?.let { Uri.fromFile(it).toString() }
                else -> uri
            } ?: return@launch

            // The lock is held from reading the theme image until its new value is written, so two
            // picks cannot overwrite each other.
            if (targetState.sideIndex == 0 && path != null) themeImageLock.withLock {
                val customization = getThemeImageCustomization()
                val totalImages = customization?.photos?.size ?: 0
                // The index must be below the current photo count. Example: with three photos,
                // index 2 replaces the third and index 3 returns; with no customization or no
                // photos the count is 0 and every index returns.
                if (targetState.index >= totalImages) {
                    return@launch
                }

                customization?.let {
                    val nextPhoto = ViewPhotoObject(path, null)
                    val photos = when {
                        customization.photos != null -> customization.photos.toMutableList().also { it[targetState.index] = nextPhoto }
                        else -> List(targetState.index) { if (it == targetState.index) nextPhoto else null }.filterNotNull()
                    }

                    applyThemeImage(customization.copy(photos = photos)).join()
                }
            } else {
                // Other sides take the library image at that index; an index out of range does
                // nothing.
                getLibraryImages(targetState.sideIndex).getOrNull(targetState.index)?.let { image ->
                    createCustomization(targetState.sideIndex, image.key, LibraryImage.Customization(path.toString(), null, null))
                }
            }
        }
    }

    /**
     * Copies the photos picked from the system picker into the draft directory and puts them first
     * in the picker's list, where loadPhotos also lists the local copies before the gallery.
     */
    suspend fun uploadPhotos(uris: List<Uri>) {
        awaitInit()
        // Copies run one at a time on the IO dispatcher; copies that return null are left out.
        val copies = uris.mapNotNull { uri ->
            withContext(Dispatchers.IO) { CopyPhotoToFile(getApplication(), uri, getDraftDirectory()).copy() }
        }.map { Uri.fromFile(it).toString() }
        savedStateHandle["photos"] = copies + (photosLiveData.value ?: emptyList())
    }

    /**
     * mkdir creates only the last directory level, on the first call that finds it missing.
     */
    fun getDraftDirectory(): File {
        return cardsRepository.getCopyPhotosFile(draftPostcard).apply { if (!exists()) mkdir() }
    }

    /**
     * The preview directory sits inside the draft directory, so onCleared's recursive delete
     * removes it too.
     */
    fun getPreviewDirectory(): File {
        return File(getDraftDirectory(), "preview").apply { if (!exists()) mkdir() }
    }

    data class UiState(val product: Product, val imageSize: Size)
}
