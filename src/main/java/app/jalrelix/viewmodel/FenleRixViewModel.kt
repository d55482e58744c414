/*
 * Loads one family space and spreads its fields over separate LiveData streams: owner, members and
 * their initials, invitation link, subscription state and expiry, theme list, and the current
 * user's rights. loadSpace fetches the space by selectedIndex along with the theme catalogue, then
 * bindSpace publishes the space's fields. Loading progress goes to loadState. Results of creating
 * a space arrive separately in spaceCount, written by FenleRixLoader.
 */
package app.jalrelix.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.family.mapping.memberInitials
import app.geometry.convertApiTime2
import app.geometry.getAppContext
import app.post.FenleRixRepository
import app.session.UserRepository
import app.themes.db.ThemeRepository
import app.ui.common.Result2
import app.ui.common.SingleEventLiveData
import io.valribex.android.app.carteblanche.model.Subscription
import io.valribex.android.app.jalrelix.model.FenleRix
import io.valribex.android.app.jalrelix.model.FenleRixThemeData
import io.valribex.android.app.jalrelix.model.Member
import io.valribex.android.app.jalrelix.model.Reader
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.launch

class FenleRixViewModel(application: Application) : AndroidViewModel(application) {
    val fenleRixRepository by lazy {
        FenleRixRepository(getAppContext())
    }
    /**
     * FenleRixLoader writes the new space's id, or the error, here; spaceCount exposes this same
     * mutable object, not a read-only view.
     */
    val mutableSpaceCount = SingleEventLiveData<Result2<Int>>()
    val spaceCount = mutableSpaceCount

    private val spaceRepository: ThemeRepository by lazy { ThemeRepository(getAppContext()) }
    internal val categoryRepository: FenleRixRepository by lazy { FenleRixRepository(getAppContext()) }
    private val userRepository by lazy { UserRepository(getAppContext()) }
    internal val loadState = MutableLiveData<Result2<Nothing?>>()
    val loadStateLive: LiveData<Result2<Nothing?>> = loadState
    internal val singleEvents = SingleEventLiveData<Result2<Nothing?>>()
    val singleEventsLive: LiveData<Result2<Nothing?>> = singleEvents

    internal val toastEvents = SingleEventLiveData<Result2<Nothing?>>()
    val toastEventsLive: LiveData<Result2<Nothing?>> = toastEvents

    private val spaceTitle = MutableLiveData<String>()
    val spaceTitleLive: LiveData<String> = spaceTitle

    val owner = MutableLiveData<Reader>()
    val ownerLive: LiveData<Reader> = owner

    val members = MutableLiveData<List<Member>>()
    val membersLive: LiveData<List<Member>> = members

    /**
     * Recomputed whenever members changes, by passing 12 and the new member list to
     * memberInitials. As a MediatorLiveData, it follows its source only while it is observed.
     */
    val memberNames = MediatorLiveData<List<String>>().apply {
        addSource(membersLive) {
            postValue(memberInitials(12, it))
        }
    }

    private val payer = MutableLiveData<Int?>()
    val payerId: LiveData<Int?> = payer

    private val subscriptionExpired = MutableLiveData<Boolean?>()
    val subscriptionExpiredLive: LiveData<Boolean?> = subscriptionExpired

    private val description = MutableLiveData<String?>()
    val invitationLink: LiveData<String?> = description

    private val themes = MutableLiveData<List<FenleRixThemeData>?>()
    val themesLive: LiveData<List<FenleRixThemeData>?> = themes

    private val spaceImageUrl = MutableLiveData<String?>()
    val spaceImageUrlLive: LiveData<String?> = spaceImageUrl

    private val expiryDate = MutableLiveData<String?>()
    val expiryDateLive: LiveData<String?> = expiryDate

    private val visibilityFlags = MutableLiveData<Pair<Boolean, Boolean>>()
    val visibilityFlagsLive: LiveData<Pair<Boolean, Boolean>> = visibilityFlags

    private val isAdmin = MutableLiveData<Boolean>()
    val isAdminLive: LiveData<Boolean> = isAdmin

    private val isEditable = MutableLiveData<Boolean>()
    val isEditableLive: LiveData<Boolean> = isEditable
    /**
     * Stays -1 until set; loadSpace passes it unchanged to fetchFenleRix.
     */
    var selectedIndex: Int = -1
    /**
     * Flattens every category's themes into one list, labelled by category name and 1-based
     * position, so a category named Sea with two themes gives Sea 1 and Sea 2.
     */
    suspend fun loadCategories(): List<FenleRixThemeData> {
        return spaceRepository.loadCategories(true).map { category ->
            category.themes.mapIndexed { index, theme ->
                FenleRixThemeData(
                    theme.id,
                    "${category.name} ${index + 1}",
                    theme.cover.previewUrl
                )
            }
        }.flatten()
    }

    suspend fun isOwnedBy(fenleRix: FenleRix): Boolean {
        return fenleRix.payerId == userRepository.getCurrentUser()?.id
    }

    internal fun bindSpace(fenleRix: FenleRix) {
        payer.postValue(fenleRix.payerId)
        val subs = fenleRix.subscription
        // A missing subscription gives a null status, which is not in the list, so the space
        // counts as expired; UNPAID counts as not expired.
        val isExpired = subs?.getStatus() !in listOf(
            Subscription.Status.ACTIVE,
            Subscription.Status.ACTIVE_WITHOUT_STRIPE_CONFIRMATION,
            Subscription.Status.UNPAID
        )
        // These three values need suspending lookups, so they are posted from a coroutine and
        // reach observers after the values posted synchronously below.
        viewModelScope.launch {
            isEditable.postValue(isOwnedBy(fenleRix))
            isAdmin.postValue(spaceRepository.isAdmin(fenleRix))
            visibilityFlags.postValue(
                Pair(isExpired, true)
            )
        }
        subscriptionExpired.postValue(isExpired)
        members.postValue(fenleRix.members)
        owner.postValue(fenleRix.reader)
        description.postValue(fenleRix.invitationLink)
        spaceTitle.postValue(fenleRix.name)

        // No date is shown when there is no subscription, when it cancels at period end, or when
        // it has no period end; otherwise the end is formatted as day/month/year.
        expiryDate.postValue(
            fenleRix.subscription?.let { subsExpiry ->
                if (!subsExpiry.isCancelAtPeriodEnd()) {
                    subsExpiry.getPeriodEndsAt()?.let { expires ->
                        SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
                            .format(expires.toLong().convertApiTime2())
                    }
                } else null
            }
        )
        fenleRix.theme.name.let { categoryImageUrl ->
            spaceImageUrl.postValue(
                categoryImageUrl
            )

        }
    }

    /**
     * Themes are posted before bindSpace runs, and Success follows bindSpace even though the
     * coroutine that bindSpace launches may still be pending. A null space from fetchFenleRix
     * throws at the !! and, like any other failure, is posted as Error.
     */
    fun loadSpace() {
        loadState.postValue(Result2.Loading())
        viewModelScope.launch {
            try {
                val fenleRix = categoryRepository.fetchFenleRix(selectedIndex)
                themes.postValue(loadCategories())
                bindSpace(fenleRix!!)
                loadState.postValue(Result2.Success(null))
            } catch (e: Exception) {
                loadState.postValue(Result2.Error(e))
            }
        }
    }
}
