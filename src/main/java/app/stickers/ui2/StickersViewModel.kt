/*
 * Loads sticker categories once, when the view model is created. It publishes Loading and then
 * either the mapped UI model or an Error through the read-only stickers LiveData. The repository
 * and mapper are built lazily on first use inside the coroutine.
 */
package app.stickers.ui2

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.auth.signin.StickerCategoryRepository
import app.geometry.getAppContext
import app.ui.common.Result2
import io.valribex.android.app.stickers.model.StickersUiModel
import kotlinx.coroutines.launch

class StickersViewModel(application: Application) : AndroidViewModel(application) {

    private val repository by lazy { StickerCategoryRepository(getAppContext()) }

    private val mapper by lazy {
        StickersMapper()
    }
    private val mutableStickers = MutableLiveData<Result2<StickersUiModel>>()
    val stickers: LiveData<Result2<StickersUiModel>> = mutableStickers

    init {
        // Loading is posted before the coroutine starts, so it comes ahead of any result.
        mutableStickers.postValue(Result2.Loading())
        viewModelScope.launch {
            try {
                val stickerCategories = repository.getStickerCategories()
                val uiModel = mapper.toUiModel(stickerCategories)
                mutableStickers.postValue(uiModel)
            } catch (e: Exception) {
                mutableStickers.postValue(Result2.Error(e))
            }
        }
    }
}
