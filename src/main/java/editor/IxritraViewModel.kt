/*
 * Drives the editing flow for a multi-side printed product. It loads a saved draft or builds a new
 * ixritra from creation input, loads the product and its layouts, then publishes pages,
 * recipients, photos, options, send date and a price text through LiveData. The lateinit ixritra
 * and product are shared by nearly every method. Both are set by loadProductSpecs, which starts in
 * init, and setCustomization waits for that job before touching them. Edits change a side of
 * ixritra, rebuild _pages through updatePages, save the draft through handleNewDraft and clear
 * "is:confirmed" in the saved state.
 */
package editor

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import analytics.CompositeTracker
import io.valribex.android.app.analytics.Event
import app.ui.common.Result2
import app.ui.common.SingleEventLiveData
import app.contact.dao.ContactRepository
import app.auth.signin.SendDateCalculator
import app.ixritra.ui.DraftRepository
import io.valribex.android.R
import io.valribex.android.app.application.ValribexApplication
import io.valribex.android.app.creation.model.RecipientsViewItem
import io.valribex.android.app.data.model.CardSide
import io.valribex.android.app.data.model.Image
import io.valribex.android.app.data.model.IxritraLayoutsContent
import io.valribex.android.app.home.ProductRepository
import io.valribex.android.app.iguane.models.BaseCustomization
import io.valribex.android.app.iguane.models.Customizations
import io.valribex.android.app.iguane.models.Environment
import io.valribex.android.app.iguane.models.Layout
import io.valribex.android.app.iguane.models.LibraryImage
import io.valribex.android.app.onepunch.models.Product
import io.valribex.android.app.ixritra.autofill.IxritraCreationInputData
import io.valribex.android.app.ixritra.model.DoublePageViewItem
import io.valribex.android.app.ixritra.model.GazetteCategory
import io.valribex.android.app.ixritra.model.PageViewItem
import io.valribex.android.app.ixritra.model.Ixritra
import io.valribex.android.app.ixritra.model.IxritraPageViewItem
import io.valribex.android.app.ixritra.model.ProductViewItem
import io.valribex.android.app.ixritra.options.model.OptionViewItem
import io.valribex.android.app.ixritra.selection.model.PhotoViewItem
import io.valribex.android.app.utils.exceptions.ProductNotFoundException
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import app.cardflow.LayoutsRepository
import app.logging.CrashlyticsLogger
import io.valribex.android.app.ui.views.product.LayoutViewItem as PhotobookPage
import app.club.PricesRepository
import ixritra.options.OptionItemsMapper
import app.geometry.PriceFormatter
import app.session.UserRepository
import app.themes.db.ThemeRepository
import app.ixritra.ui2.PriceSummaryLoader
import app.geometry.getAppContext

/**
 * Saved-state keys read or written here: "extra:draft:id", "IxritraCreationInputData:ARG",
 * "new:draft", "selected:page:index" and "is:confirmed".
 */
class IxritraViewModel(
    application: Application,
    state: SavedStateHandle
) : AndroidViewModel(application) {

    val savedState = state

    /**
     * Set to Loading while specs load, Success once product and ixritra are ready, and Error for
     * any exception thrown during loading.
     */
    val productState = MutableLiveData<Result2<Product>>()
    /**
     * Comes from a draft or from buildIxritra; reading it before either has run throws, and most
     * members below read it.
     */
    lateinit var ixritra: Ixritra
    lateinit var gazetteThemeCategories: List<GazetteCategory>
    lateinit var product: Product

    /**
     * Side order is 0 back cover, 1 front cover, then the inner pages, the same order getSideAt
     * uses.
     */
    private val _pages = MutableLiveData<List<PhotobookPage>>()

    val recipients = MutableLiveData<RecipientsViewItem>()
    /**
     * Set only during loading, to ixritra.quantity; it matters mainly as a source of mergedState.
     */
    val pageCount = MutableLiveData<Int>()
    val selectedPhotos = MutableLiveData<List<PhotoViewItem>>()

    val options = MutableLiveData<List<OptionViewItem>>()

    val date = MutableLiveData<Date>()
    val details = MutableLiveData<List<Pair<String, String>>>()
    val calendarDates = MutableLiveData<List<Calendar>>()

    val isLoading = MutableLiveData<Boolean>()
    val dates: LiveData<List<Calendar>> = calendarDates

    /**
     * Fires with null only when updatePages is called with autoAssignment true.
     */
    val resetEvent = SingleEventLiveData<Void?>()

    private val recipientRepo by lazy { ContactRepository(getAppContext(this@IxritraViewModel)) }
    private val homeRepo by lazy { ProductRepository(getAppContext(this@IxritraViewModel)) }
    val ixritraRepo by lazy { LayoutsRepository(getAppContext(this@IxritraViewModel)) }
    private val draftRepo by lazy { DraftRepository(getAppContext(this@IxritraViewModel)) }
    private val themeRepo by lazy { ThemeRepository(getAppContext(this@IxritraViewModel)) }
    val customizationRepo by lazy { UserRepository(getAppContext(this@IxritraViewModel)) }
    val pricesRepo by lazy { PricesRepository(getAppContext(this@IxritraViewModel)) }
    private val dateRepo by lazy { SendDateCalculator(getAppContext(this@IxritraViewModel)) }

    /**
     * -1 matches no side index, so no PageViewItem is marked selected, and loadSortedLayouts then
     * falls through to page layouts.
     */
    var selectedIndex: Int = savedState.get<Int>("selected:page:index") ?: -1

    /**
     * Replaced on every loadProductSpecs call, so awaitInitJob waits on the latest load only.
     */
    private lateinit var initJob: Job

    /**
     * Moves the back cover to the end, so the preview runs front cover, pages, back cover.
     */
    val pageItems: LiveData<ProductViewItem> = _pages.map(ProductViewItemMapper)

    /**
     * Pairs sides by index, for example 6 sides give (0,1), (2,3), (4,5); each DoublePageViewItem
     * carries the index of its first side.
     */
    val doublePages: LiveData<List<IxritraPageViewItem>> = _pages.map { allPages ->
        val items: MutableList<IxritraPageViewItem> = allPages.indices.step(2).map<Int, IxritraPageViewItem> { index ->
            DoublePageViewItem(
                index,
                createPageViewItem(allPages[index], index),
                createPageViewItem(allPages[index + 1], index + 1)
            )
        }.toMutableList()
        items.add(0, IxritraPageViewItem.Header)
        // Only inner pages count toward the maximum, so the footer stays until ixritra.pages
        // reaches product.page.quantity.max.
        if (ixritra.pages.size < product.page.quantity.max) {
            items.add(IxritraPageViewItem.AddPageFooter)
        }
        items
    }

    /**
     * Drops the two covers; for example 5 sides leave the last 3, the inner pages.
     */
    val visiblePages: LiveData<List<PhotobookPage>> = _pages.map(TakeLastPagesFunction)

    /**
     * Same object as recipients, so both observe the same value.
     */
    val recipientsAlias: LiveData<RecipientsViewItem> = recipients

    // Formatted price, recomputed whenever one of its inputs changes
    val mergedState: MediatorLiveData<String> = MediatorLiveData<String>().also { liveData ->
        val observer = LiveDataObserver(liveData)
        // MediatorLiveData only listens to its sources while it has an active observer, so the
        // price is recomputed only while the screen observes it.
        liveData.addSource(_pages, observer)
        liveData.addSource(pageCount, observer)
        liveData.addSource(options, observer)
        liveData.addSource(recipientsAlias, observer)
        liveData.addSource(isLoading, observer)
    }

    /**
     * Loading starts as soon as the view model is built, before any view observes it.
     */
    init {
        loadProductSpecs()
    }

    /**
     * For index 4 this gives pages[2]; the first two indices map to the covers, the same layout
     * updatePages uses.
     */
    fun getSideAt(index: Int): CardSide = when (index) {
        0 -> ixritra.backCover
        1 -> ixritra.frontCover
        else -> ixritra.pages[index - 2]
    }

    companion object Helpers {
        /**
         * Used as the variant id when ixritra has no parentId.
         */
        const val DEFAULT_VALUE = 0

        private const val TAG = "b"

        /**
         * Walks the LibraryImage components in layout order and gives the n-th one the n-th text,
         * so texts needs at least as many entries as the layout has image slots. For example, a
         * two-slot layout with texts [a, b, c] uses a and b. LinkedHashMap keeps the slot order in
         * the JSON.
         */
        private fun buildCustomizationJson(texts: List<String>, layout: Layout) = LinkedHashMap<String, BaseCustomization>().apply {
            layout.definition.components.filterIsInstance<LibraryImage>()
                .forEachIndexed { index, template -> this[template.key] = LibraryImage.Customization(texts[index], null, null) }
        }.let { Customizations.toJson(it) }
    }

    /**
     * Sorts layouts by image-slot count, fewest first; compareValues places a null count before
     * any number.
     */
    private object LayoutComparator : Comparator<Layout> {
        override fun compare(a: Layout, b: Layout) = compareValues(a.libraryImagesCount, b.libraryImagesCount)
    }

    private object ProductViewItemMapper : Function1<List<PhotobookPage>, ProductViewItem> {
        /**
         * For example, [back, front, p1, p2] becomes [front, p1, p2, back], wrapped with an
         * environment built from an empty map and the current date.
         */
        override fun invoke(pages: List<PhotobookPage>) = (pages.drop(1) + pages.first()).let { orderedPages ->
            ProductViewItem(orderedPages, Environment.create(emptyMap(), null, Date(), null))
        }
    }

    private object TakeLastPagesFunction : Function1<List<PhotobookPage>, List<PhotobookPage>> {
        override fun invoke(pages: List<PhotobookPage>) = pages.size.let {
            pages.takeLast(it - 2)
        }
    }

    /**
     * Any change in any source starts a new price computation and ignores the value that changed.
     * This reads product and ixritra, so no source may emit while observed before initialisation
     * sets them.
     */
    private inner class LiveDataObserver(private val liveData: MediatorLiveData<String>) : Observer<Any?> {
        override fun onChanged(value: Any?) {
            viewModelScope.launch {
                val prices = pricesRepo.firstPrices()
                val isSubscribed = customizationRepo.hasActiveSubscription()
                val price = product.calculateCredits(ixritra, isSubscribed)
                val context = getAppContext(this@IxritraViewModel)
                val quantity = ixritra.quantity
                // The count is recipients times quantity, with at least one recipient: 0
                // recipients and quantity 3 give 3, and 4 recipients and quantity 2 give 8.
                liveData.value = PriceFormatter.getPriceText(
                    context, isSubscribed, prices, price,
                    ixritra.selectedIds.size.coerceAtLeast(1) * quantity, true
                )
            }
        }
    }

    /** Clears the product state before the specs are asked for again (the retry button). */
    fun resetUiProductState() {
        productState.value = Result2.Loading()
    }

    fun loadProductSpecs() {
        // Set synchronously before the coroutine starts, so observers see Loading before any
        // result.
        productState.value = Result2.Loading()
        initJob = viewModelScope.launch {
            try {
                val draftId = savedState.get<Int>("extra:draft:id")
                val existingInput = savedState.get<IxritraCreationInputData>("IxritraCreationInputData:ARG")

                if (draftId != null) {
                    ixritra = draftRepo.loadIxritra(draftId)
                } else {
                    // Marks the session as a new draft, so handleNewDraft sends its tracking event
                    // once, on the first save.
                    savedState.set("new:draft", true)
                }

                // The draft must load first because without creation input the product code comes
                // from it. With neither a draft id nor input, this reads an unset ixritra, and
                // the catch below reports it as Result2.Error.
                val productCode = existingInput?.productId ?: ixritra.productId
                // A null product becomes ProductNotFoundException, which the catch below turns
                // into Result2.Error.
                val productResult = homeRepo.loadProduct(productCode) ?: throw ProductNotFoundException(productCode)
                product = productResult

                // coroutineScope returns only after its async child completes, so the layouts are
                // fully fetched here and later awaits return the stored result. A failure inside
                // propagates out of coroutineScope to the catch.
                val layoutsRequest = coroutineScope {
                    async {
                        // Plain products sync their layouts by product code and carry no theme.
                        // Gazettes load theme categories and take the draft's theme, or else the
                        // first theme of the first category.
                        if (!product.isGazette()) {
                            ixritraRepo.syncIxritraLayouts(productCode) to null
                        } else {
                            gazetteThemeCategories = themeRepo.loadCategories(false)
                            val themeId = if (::ixritra.isInitialized) {
                                ixritra.gazetteThemeId!!
                            } else {
                                gazetteThemeCategories.first().themes.first().id
                            }
                            ixritraRepo.loadIxritraLayouts(themeId) to themeId
                        }
                    }
                }

                // A loaded draft already has its sides, so the layouts result is not used to build
                // anything.
                if (::ixritra.isInitialized) {
                    if (product.isGazette()) {
                        layoutsRequest.await()
                    }
                } else {
                    val (layouts, themeId) = layoutsRequest.await()
                    // A new ixritra can only be built from creation input.
                    ixritra = buildIxritra(product, layouts.layouts, existingInput!!, themeId)
                }

                // Success is published before dates, page count and pages, so observers can see
                // the product before the pages arrive.
                productState.value = Result2.Success(product)
                calendarDates.value = dateRepo.getBusinessDays()
                pageCount.value = ixritra.quantity

                // Only a new ixritra built from photo counts triggers resetEvent; drafts and
                // empty layouts don't.
                updatePages(existingInput?.autofill != null && draftId == null)

                // Each of these three starts its own coroutines and returns at once; none waits
                // for another.
                loadRecipients()
                launchPreviewUpdate()
                refreshPricing()

            } catch (e: Exception) {
                // Wraps the cause with a fixed message before recording it, then reports the
                // original exception through productState.
                CrashlyticsLogger.recordException(
                    RuntimeException("Error initializing ixritra flow", e)
                )
                productState.value = Result2.Error(e)
            }
        }
    }

    /**
     * The tracking event is sent only while "new:draft" is true and the flag is cleared first, so
     * it fires once per new draft. The save below runs on every call.
     */
    fun handleNewDraft() {
        if (savedState.get<Boolean>("new:draft") == true) {
            savedState.set("new:draft", false)
            CompositeTracker.track(
                if (product.isGazette()) Event.Draft.Gazette(product.code)
                else Event.Draft.Ixritra(product.code)
            )
        }
        viewModelScope.launch {
            ixritra.updatingDate = Date()
            draftRepo.ixritraDao.value.save(ixritra)
            // Storing the id makes a recreated view model reload this draft instead of building a
            // fresh ixritra.
            savedState.set("extra:draft:id", ixritra.id)
        }
    }

    /** Saves the draft before the checkout, which is handed [date] as the order's send date. */
    suspend fun saveIxritra(date: Date) {
        // Runs in the caller's coroutine. Unlike handleNewDraft, it sends no event and stores no
        // draft id.
        this.date.value = date
        ixritra.updatingDate = Date()
        draftRepo.ixritraDao.value.save(ixritra)
    }

    /**
     * Re-reads the side's customizations against the new layout before switching to it, then saves
     * and marks the creation as unconfirmed.
     */
    fun applyLayout(index: Int, layout: Layout) {
        val page = getSideAt(index)
        val templates = page.parseCustomizations(layout)
        // Drops image customizations whose image starts with "http". For example, a slot holding
        // "http…/a.jpg" is removed, while a slot holding a non-http path is kept.
        val filtered = templates.filterValues { it !is LibraryImage.Customization || !it.image.startsWith("http") }
        // Kept image customizations are rebuilt with their image and originalImage, and null in
        // the middle argument.
        page.customizations = Customizations.toJson(filtered.mapValues { (_, value) ->
            if (value is LibraryImage.Customization) LibraryImage.Customization(value.image, null, value.originalImage) else value
        })
        page.layoutId = layout.id
        updatePages(false)
        handleNewDraft()
        savedState.set("is:confirmed", false)
    }

    /**
     * A null value removes the key and any other value adds or replaces it. "is:confirmed" is
     * cleared at once, before the launched edit runs.
     */
    fun setCustomization(position: Int, key: String, value: BaseCustomization?) {
        viewModelScope.launch {
            // getSideAt needs ixritra, which only exists once initialisation has run.
            awaitInitJob()
            val page = getSideAt(position)
            val customizations = page.parseCustomizations(
                ixritraRepo.getLayout(TAG, "setCustomization", page.layoutId)
            )
            page.setCustomizationMap(if (value == null) customizations - key
            else customizations + (key to value))
            updatePages(false)
            launchPreviewUpdate()
            handleNewDraft()
        }
        savedState.set("is:confirmed", false)
    }

    /**
     * Parses the side's stored customizations against the layout it currently uses.
     */
    suspend fun getCardCustomizations(side: Int): Map<String, BaseCustomization> {
        val page = getSideAt(side)
        return page.parseCustomizations(ixritraRepo.getLayout(TAG, "getCustomizations", page.layoutId))
    }

    /**
     * Returns at once if loading never started or has finished. join does not rethrow, because
     * loadProductSpecs catches its own exceptions.
     */
    suspend fun awaitInitJob() {
        if (::initJob.isInitialized && initJob.isActive) {
            initJob.join()
        }
    }

    /**
     * Returns the layouts looked up by ixritra.layoutIds, which PhotobookPage.from resolves each
     * side against.
     */
    private suspend fun loadLayouts() = ixritraRepo.getLayouts(product, ixritra.layoutIds, null)

    /**
     * Returns null for non-gazette products or a missing theme; otherwise index 0 gets the back
     * skin, 1 the front skin and the rest the page skin.
     */
    private suspend fun getThemeImage(pageIndex: Int): Image? {
        if (!product.isGazette()) return null
        val theme = themeRepo.loadTheme(ixritra.gazetteThemeId!!)
        return theme?.let {
            when (pageIndex) { 0 -> it.backSkin; 1 -> it.frontSkin; else -> it.pageSkin }
        }
    }

    /**
     * The layout kind follows selectedIndex: 0 back cover, 1 front cover, anything else a page.
     * Gazettes take the layout ids listed on their theme; other products take the synced layouts
     * for product.id. The result is ordered fewest image slots first.
     */
    suspend fun loadSortedLayouts(): List<Layout> {
        val layouts = if (!product.isGazette()) {
            val type = when (selectedIndex) {
                0 -> Layout.Type.BACK_COVER
                1 -> Layout.Type.FRONT_COVER
                else -> Layout.Type.PAGE
            }
            ixritraRepo.syncIxritraLayouts(product.id).layouts.let {
                when (type) { Layout.Type.BACK_COVER -> it.backCovers; Layout.Type.FRONT_COVER -> it.frontCovers; else -> it.pages }
            }
        } else {
            val theme = requireNotNull(themeRepo.loadTheme(ixritra.gazetteThemeId!!))
            val type = when (selectedIndex) {
                0 -> Layout.Type.BACK_COVER
                1 -> Layout.Type.FRONT_COVER
                else -> Layout.Type.PAGE
            }
            val layoutIds = when (type) {
                Layout.Type.BACK_COVER -> theme.backLayouts
                Layout.Type.FRONT_COVER -> theme.frontLayouts
                Layout.Type.PAGE -> theme.pageLayouts
            }
            ixritraRepo.getLayouts(product, layoutIds!!, null).values.toList()
        }
        return layouts.sortedWith(LayoutComparator)
    }

    /**
     * The product and subscription are looked up before the saved-state check, so a missing
     * product throws even when saved input exists. Without saved input, the price is
     * subscriptionCredits for subscribers and credits otherwise.
     */
    suspend fun buildCreationInput(): IxritraCreationInputData {
        val currentProduct = homeRepo.loadProduct(ixritra.productId)
            ?: throw ProductNotFoundException(ixritra.productId)
        val isSubscribed = customizationRepo.hasActiveSubscription()
        if (savedState.contains("IxritraCreationInputData:ARG")) {
            return savedState.get<IxritraCreationInputData>("IxritraCreationInputData:ARG")!!
        }
        val productId = ixritra.productId
        val variantId = ixritra.parentId ?: DEFAULT_VALUE
        val selectedOptions = ixritra.options
        val code = currentProduct.code
        val price = if (isSubscribed) currentProduct.subscriptionCredits else currentProduct.credits
        val isGazette = currentProduct.isGazette()
        val productOptions = currentProduct.options
        val page = currentProduct.page
        val prices = pricesRepo.firstPrices()
        return IxritraCreationInputData(
            productId,
            variantId,
            selectedOptions,
            IxritraCreationInputData.Presentation(productOptions, page, isSubscribed, isGazette, prices, price, code)
        )
    }

    /**
     * Labels index 0 and 1 as covers and numbers pages from index minus one; for example, index 2
     * gives "01" and index 11 gives "10".
     */
    private fun createPageViewItem(page: PhotobookPage, index: Int) = PageViewItem(
        page, index == selectedIndex, when (index) {
            0 -> getApplication<ValribexApplication>().getString(R.string.back_cover)
            1 -> getApplication<ValribexApplication>().getString(R.string.front_cover)
            else -> getApplication<ValribexApplication>().getString(R.string.page_number, "%02d".format(index - 1))
        }
    )

    /**
     * Each side gets its theme image through getThemeImage, called in index order. resetEvent
     * fires only after _pages has its new value.
     */
    fun updatePages(autoAssignment: Boolean) {
        viewModelScope.launch {
            val layouts = loadLayouts()
            val sides = listOf(ixritra.backCover, ixritra.frontCover) + ixritra.pages
            _pages.value = sides.mapIndexed { index, side ->
                PhotobookPage.from(index, side, layouts, getThemeImage(index))
            }
            if (autoAssignment) resetEvent.value = null
        }
    }

    /**
     * Groups are loaded one at a time, each with its contacts; recipients are looked up by
     * ixritra.selectedIds.
     */
    fun loadRecipients() {
        viewModelScope.launch {
            recipients.postValue(RecipientsViewItem(
                groups = ixritra.groupIds.map { recipientRepo.loadGroupWithContacts(recipientRepo.groupDao.getGroup(it)) },
                recipients = recipientRepo.contactDao.findByIds(ixritra.selectedIds)
            ))
        }
    }

    fun launchPreviewUpdate() {
        viewModelScope.launch {
            // Publishes one PhotoViewItem per photo stored on ixritra, in stored order.
            selectedPhotos.value = ixritra.photos.map { PhotoViewItem(it) }
        }
    }

    /**
     * Starts three independent coroutines: option view items, the next send date and the price
     * summary. They can finish in any order.
     */
    fun refreshPricing() {
        viewModelScope.launch {
            options.value = OptionItemsMapper.buildOptionViewItems(
                getAppContext(this@IxritraViewModel), product.options, ixritra.options,
                customizationRepo.hasActiveSubscription(),
                pricesRepo.firstPrices()
            )
        }

        viewModelScope.launch {
            // Overwrites any date set earlier; saveIxritra also writes this field.
            date.value = dateRepo.getNextSendDate().time
        }

        // The validation step's price lines: the book, each chosen option, shipping.
        viewModelScope.launch { PriceSummaryLoader(this@IxritraViewModel).load() }
    }

    /**
     * Builds a new ixritra from layouts and creation input. With autofill, input photos are spread
     * over the covers and pages; without it, every side starts with empty customizations.
     */
    private fun buildIxritra(
        product: Product,
        content: IxritraLayoutsContent,
        input: IxritraCreationInputData,
        themeId: Int?
    ): Ixritra {
        // Gazettes use their first page layout and other products the second. This id is stored as
        // the default page layout and used for blank pages.
        val pageLayout = if (product.isGazette()) content.pages.first() else content.pages[1]
        val photos = input.photos
        val frontLayout = content.frontCovers.first()
        // The front cover takes the first photos and the back cover the last ones, one per image
        // slot of each layout.
        val frontPhotoCount = frontLayout.libraryImagesCount!!
        val pagePhotoCounts = input.autofill
        val frontCover = CardSide(
            null,
            if (pagePhotoCounts != null) buildCustomizationJson(photos.take(frontPhotoCount), frontLayout) else "{}",
            frontLayout.id
        )
        val backLayout = content.backCovers.first()
        val backCover = CardSide(
            null,
            if (pagePhotoCounts != null) buildCustomizationJson(photos.takeLast(backLayout.libraryImagesCount!!), backLayout) else "{}",
            backLayout.id
        )
        // Inner pages draw photos in order from what remains after the front cover.
        val remainingPhotos = photos.drop(frontPhotoCount)
        // Without autofill, this creates product.page.quantity.min blank pages. It reads the view
        // model's product, which loadProductSpecs sets to the same value before calling.
        val pages: MutableList<CardSide> = if (pagePhotoCounts == null) {
            (0 until this.product.page.quantity.min).map { CardSide(null, "{}", pageLayout.id) }.toMutableList()
        } else {
            val layoutsByPhotoCount = content.pages.groupBy { it.libraryImagesCount }
            // The position in pagePhotoCounts is a photo count, the value is how many pages get that many photos
            val photoCountPerPage = ArrayList<Int>()
            // For example, autofill [0, 2, 1] yields counts [1, 1, 2]: two one-photo pages and one
            // two-photo page.
            pagePhotoCounts.forEachIndexed { photoCount, pageTotal ->
                repeat(pageTotal) { photoCountPerPage.add(photoCount) }
            }
            var start = 0
            // Shuffles the page order and picks a random layout with exactly that many slots;
            // getValue throws if no layout has that count. For the order [2, 1, 1], the pages take
            // remaining photos 0–1, then 2, then 3.
            photoCountPerPage.shuffled().map { photoCount ->
                val layout = layoutsByPhotoCount.getValue(photoCount).random()
                val end = photoCount + start
                val side = CardSide(null, buildCustomizationJson(remainingPhotos.subList(start, end), layout), layout.id)
                start = end
                side
            }.toMutableList()
        }
        // Options missing from the input become an empty map.
        return Ixritra(
            product.id,
            input.offerId,
            frontCover,
            backCover,
            pageLayout.id,
            pages,
            input.options ?: emptyMap(),
            photos,
            themeId
        )
    }
}
