/*
 * Backs the ixritra creation screens: it loads a saved draft or builds a new Ixritra with its
 * Format, then exposes the draft's sides, photos, options, recipients and price as LiveData. init
 * must run first because it fills the lateinit ixritra and format. setCustomization and setPhotos
 * wait for it through waitForInit; the other public methods assume it has finished. Each edit
 * changes the shared ixritra in place, re-emits the affected LiveData through a submit method and
 * calls save. save persists the draft and keeps its id in the SavedStateHandle, so a recreated
 * ViewModel reloads the same draft.
 */
package io.valribex.android.app.ixritra.creation

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.Transformations
import androidx.lifecycle.viewModelScope
import io.valribex.android.R
import io.valribex.android.app.analytics.Analytics
import io.valribex.android.app.analytics.Event
import io.valribex.android.app.application.CrashHandler
import io.valribex.android.app.application.ValribexApplication
import io.valribex.android.app.contact.ContactsRepository
import io.valribex.android.app.core.Resource
import io.valribex.android.app.core.SingleLiveEvent
import io.valribex.android.app.creation.RecipientsViewItem
import io.valribex.android.app.data.model.CardSide
import io.valribex.android.app.data.model.Group
import io.valribex.android.app.data.model.Image
import io.valribex.android.app.data.model.IxritraLayoutsContent
import io.valribex.android.app.history.model.Order
import io.valribex.android.app.home.FormatsRepository
import io.valribex.android.app.iguane.domain.LayoutsRepository
import io.valribex.android.app.iguane.models.BaseCustomization
import io.valribex.android.app.iguane.models.Customizations
import io.valribex.android.app.iguane.models.Environment
import io.valribex.android.app.iguane.models.Layout
import io.valribex.android.app.iguane.models.LibraryImage
import io.valribex.android.app.iguane.models.Size
import io.valribex.android.app.onepunch.models.Format
import io.valribex.android.app.onepunch.models.GazetteTheme
import io.valribex.android.app.ixritra.AlbumPriceState
import io.valribex.android.app.ixritra.DoublePageViewItem
import io.valribex.android.app.ixritra.GazetteCategory
import io.valribex.android.app.ixritra.PageViewItem
import io.valribex.android.app.ixritra.Ixritra
import io.valribex.android.app.ixritra.IxritraPageViewItem
import io.valribex.android.app.ixritra.PhotobooksRepository
import io.valribex.android.app.ixritra.ProductViewItem
import io.valribex.android.app.ixritra.autofill.IxritraCreationInputData
import io.valribex.android.app.ixritra.gazette.GazetteThemesRepository
import io.valribex.android.app.ixritra.options.OptionViewItem
import io.valribex.android.app.ixritra.options.OptionsMapper
import io.valribex.android.app.ixritra.selection.PhotoViewItem
import io.valribex.android.app.ui.views.product.LayoutViewItem
import io.valribex.android.app.utils.getContext
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import java.util.Date

class CreateIxritraViewModel(
    application: Application,
    private val state: SavedStateHandle
) : AndroidViewModel(application) {
    /**
     * Loading while init runs, then Success carrying the format, or Error carrying the caught
     * exception.
     */
    private val _uiState = MutableLiveData<Resource<Format>>()
    private val _pages = MutableLiveData<List<LayoutViewItem>>()
    private val _recipients = MutableLiveData<RecipientsViewItem>()
    private val _quantity = MutableLiveData<Int>()
    private val _photos = MutableLiveData<List<PhotoViewItem>>()
    private val _options = MutableLiveData<List<OptionViewItem>>()
    private val _scheduledDate = MutableLiveData<Date>()
    private val _autofillEvent = SingleLiveEvent<Void>()
    /**
     * -1 means no page is selected; the value is restored from the SavedStateHandle so the
     * selection survives recreation, and selectPage writes it back.
     */
    private var selectedPageIndex = state.get<Int>(SELECTED_PAGE_INDEX) ?: -1

    /**
     * Each repository is created lazily on first use with the application context.
     */
    private val contactsRepository by lazy { ContactsRepository(getContext()) }
    private val formatsRepository by lazy { FormatsRepository(getContext()) }
    private val layoutsRepository by lazy { LayoutsRepository(getContext()) }
    private val photobooksRepository by lazy { PhotobooksRepository(getContext()) }
    private val themesRepository: GazetteThemesRepository by lazy { GazetteThemesRepository(getContext()) }

    /**
     * Set by init, either loaded from the repository or built by createIxritra; reading it before
     * that throws UninitializedPropertyAccessException.
     */
    internal lateinit var ixritra: Ixritra
        private set
    internal lateinit var format: Format
        private set
    internal lateinit var gazetteThemeCategories: List<GazetteCategory>
        private set
    private var initJob: Job? = null

    val quantity = _quantity as LiveData<Int>
    val photos = _photos as LiveData<List<PhotoViewItem>>
    val options = _options as LiveData<List<OptionViewItem>>
    val scheduledDate = _scheduledDate as LiveData<Date>
    val selectedPage: Int
        get() = selectedPageIndex
    val type: Layout.Type
        get() = when (selectedPageIndex) {
            0 -> Layout.Type.BACK_COVER
            1 -> Layout.Type.FRONT_COVER
            else -> Layout.Type.PAGE
        }
    val selectedLayout: Int
        get() = getSide(selectedPageIndex).layoutId
    val size: Size
        get() = format.sideSize
    val uiState = _uiState as LiveData<Resource<Format>>
    /**
     * Moves the back cover from the start of the list to the end for the product preview, so
     * [back, front, p1, p2] becomes [front, p1, p2, back]; the environment uses an empty
     * customization map and the current date.
     */
    val product: LiveData<ProductViewItem> = Transformations.map(_pages) {
        ProductViewItem(
            layoutViewItems = it.drop(1) + it.first(),
            environment = Environment.fromCustomizations(mapOf(), null, Date(), null)
        )
    }
    val pages: LiveData<List<IxritraPageViewItem>> = Transformations.map(_pages) { pages ->
        val doublePages = (pages.indices step 2).map { index ->
            getDoublePage(index, pages[index], pages[index + 1])
        }.toMutableList<IxritraPageViewItem>()

        doublePages.add(0, IxritraPageViewItem.Header)
        // The add-page footer is only shown while the ixritra is under the format's maximum page
        // count.
        if (ixritra.pages.size < format.page.quantity.max) {
            doublePages.add(IxritraPageViewItem.AddPageFooter)
        }
        doublePages
    }
    val onlyPages: LiveData<List<LayoutViewItem>> = Transformations.map(_pages) {
        // Drops the back and front covers, leaving only the inner pages.
        it.takeLast(it.size - 2)
    }
    val recipients = _recipients as LiveData<RecipientsViewItem>
    /**
     * Recomputed whenever pages, quantity, options or recipients emit; the second value is the
     * copy count, so quantity 2 sent to 3 recipients gives 6.
     */
    val priceState: LiveData<AlbumPriceState> = MediatorLiveData<AlbumPriceState>().apply {
        fun updatePrice() {
            value = AlbumPriceState(
                format.getPrice(ixritra),
                ixritra.quantity * ixritra.recipients.size
            )
        }
        addSource(_pages) { updatePrice() }
        addSource(_quantity) { updatePrice() }
        addSource(_options) { updatePrice() }
        addSource(_recipients) { updatePrice() }
    }
    val id: Int
        get() = ixritra.id
    val ixritraOptions: Map<String, String>
        get() = ixritra.options
    val isIxritraConfirmed: Boolean
        get() = state.get<Boolean>(IS_CONFIRMED) ?: false
    val gazetteThemes: List<GazetteCategory>
        get() = gazetteThemeCategories

    val family
        get() = if (format.isGazette()) Order.Product.Family.GAZETTE else Order.Product.Family.IXRITRA

    /**
     * Fires once, only when init builds a new draft from autofill data.
     */
    fun autoFillEvent(): LiveData<Void> {
        return _autofillEvent
    }

    fun init(
        editDraftId: Int?,
        inputData: IxritraCreationInputData?
    ) {
        _uiState.value = Resource.Loading()
        initJob = viewModelScope.launch {
            try {
                // A saved id wins over editDraftId, so once save has run a recreated ViewModel
                // reloads the stored draft instead of building another. With no id the run is
                // flagged as a new draft, which save uses to track the draft event once.
                val initIxritraId = state.get<Int>(IXRITRA_ID) ?: editDraftId
                if (initIxritraId == null) {
                    state.set(NEW_DRAFT, true)
                } else {
                    ixritra = photobooksRepository.getIxritra(initIxritraId)
                }

                // A new draft takes its format from inputData. With neither inputData nor a loaded
                // ixritra, this throws and the catch below reports an error state.
                val formatId = inputData?.format?.id ?: ixritra.productId
                format = formatsRepository.getFormat(formatId)

                // Loads the page layouts and, for gazettes, the theme categories and the default theme
                val layoutsResponseDeferred = async {
                    val layoutsResponse = layoutsRepository.getIxritraLayouts(formatId)
                    var gazetteThemeId: Int? = null
                    if (format.isGazette()) {
                        gazetteThemeCategories = themesRepository.getCategories(formatId)
                        gazetteThemeId = gazetteThemeCategories.first().themes.first().id
                    }
                    layoutsResponse to gazetteThemeId
                }

                // The layouts are only needed to build a new ixritra. Gazettes still await them
                // so gazetteThemeCategories is set before it is read.
                if (!::ixritra.isInitialized) {
                    val (layoutsResponse, originGazetteThemeId) = layoutsResponseDeferred.await()
                    ixritra = createIxritra(
                        format, layoutsResponse.layouts, inputData!!, originGazetteThemeId
                    )
                } else if (format.isGazette()) {
                    layoutsResponseDeferred.await()
                }
                // Success is emitted only after ixritra and format are set, so observers can read
                // them.
                _uiState.value = Resource.Success(format)
                _quantity.value = ixritra.quantity

                // The autofill event is requested only for a brand-new draft built with autofill
                // data, never when reloading an existing one.
                submitPages(
                    autofill = inputData?.autofill != null &&
                            initIxritraId == null
                )
                submitRecipients()
                submitPhotos()
                submitOptions()
            } catch (e: Exception) {
                // Any failure, such as a repository error or a missing inputData for a new draft,
                // is logged and surfaced as Error.
                CrashHandler.logException(
                    RuntimeException("Error initializing ixritra flow", e)
                )
                _uiState.value = Resource.Error(e)
            }
        }
    }

    private suspend fun waitForInit() {
        // Calls made before init finishes wait here so they don't touch the lateinit ixritra and
        // format too early.
        initJob?.takeIf { it.isActive }?.join()
    }

    /**
     * Builds a new draft from the first front and back cover layouts. With autofill, the front
     * cover takes photos from the start of the list, the back cover from the end, and the inner
     * pages get the list minus the front cover's share. Example: 10 photos, a front cover taking 1
     * and a back cover taking 2 give the front photo 0, the back photos 8 and 9, and the pages the
     * list from photo 1. Without autofill each cover gets empty customizations "{}".
     */
    private fun createIxritra(
        format: Format,
        layoutsResponse: IxritraLayoutsContent,
        ixritraCreationInputData: IxritraCreationInputData,
        originGazetteThemeId: Int?
    ): Ixritra {
        // The default inner-page layout is the first page layout for gazettes and the second
        // otherwise; it is stored as pageLayoutId, which getPages and addDoublePage use for blank
        // pages.
        val pageLayout = if (format.isGazette()) {
            layoutsResponse.pages.first()
        } else {
            layoutsResponse.pages[1]
        }
        val photos = ixritraCreationInputData.photos
        val frontCoverLayout = layoutsResponse.frontCovers.first()
        val frontCoverPhotosCount = frontCoverLayout.libraryImagesCount!!
        val frontCover = CardSide(
            layoutId = frontCoverLayout.id,
            customizations = ixritraCreationInputData.autofill?.run {
                getCustomizations(photos.take(frontCoverPhotosCount), frontCoverLayout)
            } ?: "{}"
        )
        val backCoverLayout = layoutsResponse.backCovers.first()
        val backCover = CardSide(
            layoutId = backCoverLayout.id,
            customizations = ixritraCreationInputData.autofill?.run {
                getCustomizations(photos.takeLast(backCoverLayout.libraryImagesCount!!), backCoverLayout)
            } ?: "{}"
        )

        return Ixritra(
            productId = format.id,
            offerId = ixritraCreationInputData.offerId,
            frontCover = frontCover,
            backCover = backCover,
            pageLayoutId = pageLayout.id,
            pages = getPages(
                autofill = ixritraCreationInputData.autofill,
                photos = photos.drop(frontCoverPhotosCount),
                layouts = layoutsResponse.pages,
                pageLayoutId = pageLayout.id
            ),
            options = ixritraCreationInputData.options.toMutableMap(),
            photos = photos,
            gazetteThemeId = originGazetteThemeId
        )
    }

    /**
     * With autofill data the pages come from autofillPages; otherwise the draft gets the format's
     * minimum page count of blank pages.
     */
    private fun getPages(
        autofill: List<Int>?,
        photos: List<String>,
        layouts: List<Layout>,
        pageLayoutId: Int
    ): MutableList<CardSide> {
        return autofill?.let { autofillPages(autofill, photos, layouts) }
            ?: MutableList(format.page.quantity.min) {
                CardSide(
                    layoutId = pageLayoutId,
                    customizations = "{}"
                )
            }
    }

    /**
     * Each autofill index is an image count and its value is how many pages get that count: [0, 2,
     * 1] yields two one-image pages and one two-image page, in shuffled order such as [1, 2, 1].
     */
    private fun autofillPages(
        autofill: List<Int>,
        photos: List<String>,
        layouts: List<Layout>
    ): MutableList<CardSide> {

        val layoutsGroupByImagesCount = layouts.groupBy { layout ->
            layout.libraryImagesCount
        }

        val layoutsOrder = buildList {
            autofill.forEachIndexed { libraryImagesCount, pageCount ->
                repeat(pageCount) { add(libraryImagesCount) }
            }
        }.shuffled()

        var previousImageCount = 0
        return layoutsOrder.map { imagesCount ->
            val layouts = layoutsGroupByImagesCount.getValue(imagesCount)
            val side = layouts.random()
            // Photos are consumed in order without reuse, so [1, 2, 1] gives the pages photo 0,
            // photos 1–2 and photo 3; too few photos makes subList throw.
            val pagePhotos = photos.subList(
                previousImageCount,
                previousImageCount + imagesCount
            )
            previousImageCount += imagesCount
            CardSide(
                layoutId = side.id,
                customizations = getCustomizations(pagePhotos, side)
            )
        }.toMutableList()
    }

    /**
     * Fills the layout's LibraryImage components in declared order, component i getting photos[i],
     * then serializes the map to JSON; photos needs at least as many entries as there are such
     * components.
     */
    private fun getCustomizations(photos: List<String>, layout: Layout) =
        buildMap {
            layout.definition.components.filterIsInstance<LibraryImage>()
                .forEachIndexed { index, component ->
                    put(
                        key = component.key,
                        value = LibraryImage.Customization(photos[index], null)
                    )
                }
        }.run { Customizations.toJson(this) }

    /**
     * The draft analytics event fires only on the first save of a new draft; clearing the flag in
     * the SavedStateHandle stops repeats, even after recreation.
     */
    internal fun save() {
        if (state.get<Boolean>(NEW_DRAFT) == true) {
            state.set(NEW_DRAFT, false)
            val event = if (format.isGazette()) {
                Event.Draft.Gazette(format.code)
            } else {
                Event.Draft.Ixritra(format.code)
            }
            Analytics.trackEvent(event)
        }

        // Persisting is asynchronous; the id is stored only after saveIxritra returns, so that
        // init in a recreated ViewModel loads this draft.
        viewModelScope.launch {
            photobooksRepository.saveIxritra(ixritra)
            state.set(IXRITRA_ID, ixritra.id)
        }
    }

    /**
     * Resolves every layout the draft references, keyed by layout id.
     */
    private suspend fun getLayouts(): Map<Int, Layout> {
        return layoutsRepository.getLayouts(format, ixritra.layoutIds)
    }

    /**
     * Rebuilds view items for all sides in side-index order; product, pages, onlyPages and
     * priceState all update from this single emission.
     */
    @Suppress("NAME_SHADOWING")
    private fun submitPages(autofill:Boolean = false) {
        viewModelScope.launch {
            val layouts = getLayouts()
            val sides = listOf(ixritra.backCover, ixritra.frontCover) + ixritra.pages
            val pages = sides.mapIndexed { index, side ->
                LayoutViewItem.from(index, side, layouts, getSkin(index))
            }
            _pages.value = pages
            // The autofill event is sent after _pages is set, so its observer sees the filled
            // pages.
            if(autofill){
                _autofillEvent.call()
            }
        }
    }

    /**
     * Only gazettes have skins, taken from the current theme with the same 0/1/other index mapping
     * as the sides.
     */
    private suspend fun getSkin(index: Int): Image? {
        if (!format.isGazette()) return null
        val gazetteTheme = themesRepository.getTheme(ixritra.gazetteThemeId!!) ?: return null
        return when (index) {
            0 -> gazetteTheme.backSkin
            1 -> gazetteTheme.frontSkin
            else -> gazetteTheme.pageSkin
        }
    }

    private fun submitPhotos() {
        viewModelScope.launch {
            val layouts = getLayouts()
            // Counts how often each photo fills a library image slot across draftSides; a photo in
            // two slots counts 2, and an unused photo gets null from the map lookup.
            val usageCount = ixritra.draftSides
                .asSequence()
                .flatMap { side -> side.getCustomizations(layouts.getValue(side.layoutId)).values.asSequence() }
                .filterIsInstance<LibraryImage.Customization>()
                .map { customization -> customization.image }
                .groupingBy { image -> image }
                .eachCount()
            _photos.value = ixritra
                .photos
                .map { photo -> PhotoViewItem(photo, usageCount[photo]) }
        }
    }

    /**
     * index is the side index of the left page, so the right page is index + 1.
     */
    private fun getDoublePage(
        index: Int,
        firstPage: LayoutViewItem,
        secondPage: LayoutViewItem
    ): DoublePageViewItem {
        return DoublePageViewItem(
            index,
            getPage(firstPage, index),
            getPage(secondPage, index + 1)
        )
    }

    private fun getPage(viewItem: LayoutViewItem, index: Int): PageViewItem {
        val application = getApplication<ValribexApplication>()
        // Inner pages are numbered from 1 with two digits: side index 2 shows "01" and index 12
        // shows "11".
        val name = when (index) {
            0 -> application.getString(R.string.back_cover)
            1 -> application.getString(R.string.front_cover)
            else -> application.getString(
                R.string.page_number,
                String.format("%02d", index - 1)
            )
        }
        return PageViewItem(
            viewItem,
            index == selectedPageIndex,
            name
        )
    }

    fun selectPage(index: Int) {
        // Stored in the state and re-submitted so the selected flag moves to the new PageViewItem.
        selectedPageIndex = index
        state.set(SELECTED_PAGE_INDEX, index)
        submitPages()
    }

    /**
     * Non-gazettes offer every layout of the selected side's type, while gazettes are limited to
     * the current theme's layouts for that type. Either way the list is sorted by image count
     * ascending.
     */
    suspend fun getSelectableLayouts(): List<Layout> {
        val selectableLayouts = if (!format.isGazette()) {
            layoutsRepository.getLayoutsForType(type)
        } else {
            val theme = requireNotNull(themesRepository.getTheme(ixritra.gazetteThemeId!!))
            val layouts = when (type) {
                Layout.Type.BACK_COVER -> theme.backLayouts
                Layout.Type.FRONT_COVER -> theme.frontLayouts
                Layout.Type.PAGE -> theme.pageLayouts
            }
            layoutsRepository.getLayouts(format, layouts!!).values.toList()
        }
        return selectableLayouts.sortedBy { layout -> layout.libraryImagesCount }
    }

    // Index 0 is the back cover, 1 the front cover, the following ones are the inner pages
    private fun getSide(index: Int): CardSide {
        return when (index) {
            0 -> ixritra.backCover
            1 -> ixritra.frontCover
            else -> ixritra.pages[index - 2]
        }
    }

    fun selectLayout(layout: Layout, index: Int = selectedPageIndex) {
        val side = getSide(index)
        // When switching layout, the side keeps non-image customizations and images whose path
        // doesn't start with "http". Library images with such a path are dropped, and each kept
        // image is rebuilt with null as its second value.
        val customizations = side.getCustomizations(layout)
            .filterValues { customization ->
                customization !is LibraryImage.Customization || !customization.image.startsWith("http")
            }
            .mapValues { (_, customization) ->
                if (customization is LibraryImage.Customization) {
                    customization.copy(customization.image, null)
                } else {
                    customization
                }
            }
        // The side is changed in place: customizations are written before the layout id.
        side.customizations = Customizations.toJson(customizations)
        side.layoutId = layout.id
        submitPages()
        save()
        // Any layout change clears a previous confirmation.
        state.set(IS_CONFIRMED, false)
    }

    /**
     * A null customization removes key; otherwise it adds or replaces the value for key. The work
     * waits for init, since this can be called before the draft has loaded.
     */
    fun setCustomization(index: Int, key: String, customization: BaseCustomization?) {
        viewModelScope.launch {
            waitForInit()
            val side = getSide(index)
            val layout = layoutsRepository.getLayout(side.layoutId)
            val customizations = side.getCustomizations(layout)
            side.setCustomizations(
                if (customization == null) {
                    customizations - key
                } else {
                    customizations + mapOf(key to customization)
                }
            )
            submitPages()
            submitPhotos()
            save()
        }
        // Runs at once, before the launched coroutine applies the change.
        state.set(IS_CONFIRMED, false)
    }


    /**
     * Decodes one side's current customizations against its current layout.
     */
    suspend fun getCustomizations(index: Int): Map<String, BaseCustomization> {
        val side = getSide(index)
        val layout = layoutsRepository.getLayout(side.layoutId)
        return side.getCustomizations(layout)
    }

    /**
     * Adds two blank pages with the draft's default page layout, keeping the side count even for
     * the double-page pairing.
     */
    fun addDoublePage() {
        val pages = ixritra.pages
        pages.add(CardSide(layoutId = ixritra.pageLayoutId, customizations = "{}"))
        pages.add(CardSide(layoutId = ixritra.pageLayoutId, customizations = "{}"))
        submitPages()
        save()
    }

    /**
     * index is the side index of the spread's left page: 4 covers sides 4 and 5, which are
     * pages[2] and pages[3]. The higher one is removed first so the lower index still points at
     * its page.
     */
    fun deleteDoublePage(index: Int) {
        val pages = ixritra.pages
        pages.removeAt(index - 1)
        pages.removeAt(index - 2)
        submitPages()
        save()
    }

    fun toggleRecipient(contactId: Int) {
        // Membership is checked against displayedRecipients, while addRecipient below checks
        // recipients.
        if (contactId in ixritra.displayedRecipients) {
            ixritra.removeRecipient(contactId)
        } else {
            ixritra.addRecipient(contactId)
        }
        submitRecipients()
        save()
    }

    fun addRecipient(contactId: Int) {
        // Does nothing, not even a save, when the contact is already a recipient.
        if (contactId !in ixritra.recipients) {
            ixritra.addRecipient(contactId)
            submitRecipients()
            save()
        }
    }

    fun toggleGroup(group: Group) {
        // Groups are toggled by id membership in groupRecipients.
        if (group.id in ixritra.groupRecipients) {
            ixritra.removeGroup(group)
        } else {
            ixritra.addGroup(group)
        }
        submitRecipients()
        save()
    }

    /**
     * Loads the contacts and groups for the current recipients; postValue hands the result to the
     * main thread.
     */
    private fun submitRecipients() {
        viewModelScope.launch {
            val contacts = contactsRepository.getContacts(ixritra.displayedRecipients)
            val groups = contactsRepository.getGroupsWithContacts(ixritra.groupRecipients)
            _recipients.postValue(RecipientsViewItem(contacts, groups))
        }
    }

    /**
     * Updates the draft and emits the new quantity, which also refreshes priceState.
     */
    fun setQuantity(quantity: Int) {
        ixritra.quantity = quantity
        _quantity.value = quantity
        save()
    }

    /**
     * Waits for init, then recounts photo usage so the new list shows correct counts.
     */
    fun setPhotos(photos: List<String>) {
        viewModelScope.launch {
            waitForInit()
            ixritra.photos = photos
            submitPhotos()
            save()
        }
    }

    /**
     * Combines the format's available options with the values chosen for this draft.
     */
    private fun submitOptions() {
        _options.value = OptionsMapper.toViewItem(
            format.options,
            ixritra.options
        )
    }

    fun setOptions(options: Map<String, String>) {
        ixritra.options = options
        submitOptions()
        save()
    }

    /**
     * Kept only in the SavedStateHandle, not in the saved draft.
     */
    fun setConfirmed() {
        state.set(IS_CONFIRMED, true)
    }

    /**
     * Only held in LiveData; neither written to the draft nor saved.
     */
    fun setScheduledDate(date: Date) {
        _scheduledDate.value = date
    }

    companion object {
        /**
         * Keys for the values kept in the SavedStateHandle across recreation.
         */
        private const val IXRITRA_ID = "ixritra:id"
        private const val IS_CONFIRMED = "is:confirmed"
        private const val SELECTED_PAGE_INDEX = "selected:page:index"
        private const val NEW_DRAFT = "new:draft"
    }

    /**
     * from and to index ixritra.pages, not sides; to applies after the removal, so moving 0 to 2
     * in [a, b, c, d] gives [b, c, a, d].
     */
    fun changePageOrder(from: Int, to: Int) {
        val pages = ixritra.pages
        pages.add(
            index = to,
            element = ixritra.pages.removeAt(from)
        )
        submitPages()
        save()
    }

    /**
     * Only the theme id changes; submitPages then picks up the new theme's skins.
     */
    fun setTheme(theme: GazetteTheme) {
        viewModelScope.launch {
            ixritra.gazetteThemeId = theme.id
            submitPages()
            save()
        }
    }
}
