/*
 * Sets up the optional magnetic-side and video rows from the view model. Each row is either
 * hidden, or given its price and a click action that toggles the option in the view model's scope.
 * For subscribers, a row also shows a struck-through second price. The options header is hidden
 * when both rows are hidden.
 */
package app.contacts

import android.graphics.Paint
import androidx.core.view.isVisible
import app.checkout.ToggleMagneticOption
import app.checkout.toggleVideo
import app.geometry.setOnClickListenerForReferencedIds
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

suspend fun CardOrderValidationFragment.refreshViewState() {
    val viewModel = creationViewModel
    // Queried once, so both rows use the same subscription state.
    val isPaid = viewModel.availabilityRepository.hasActiveSubscription()
    if (!viewModel.needsMagneticSide()) {
        binding.magneticContainer.isVisible = false
    } else {
        binding.magneticPrice.text = viewModel.getMagneticPriceText(false)
        // Without an active subscription, the old-price text and paint flags are left as they
        // were.
        if (isPaid) {
            binding.magneticOldPrice.text = viewModel.getMagneticPriceText(true)
            // The OR keeps the existing paint flags and adds strike-through.
            binding.magneticOldPrice.paintFlags = binding.magneticOldPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        }
        binding.magneticContainer.setOnClickListenerForReferencedIds {
            // creationViewModel is read again at click time instead of reusing the local captured
            // earlier.
            val clickedViewModel = creationViewModel
            clickedViewModel.viewModelScope.launch {
                ToggleMagneticOption(clickedViewModel)()
            }
        }
    }

    if (!viewModel.canAddVideo()) {
        binding.videoContainer.isVisible = false
    } else {
        binding.videoPrice.text = viewModel.getVideoPriceText(false)
        if (isPaid) {
            binding.videoOldPrice.text = viewModel.getVideoPriceText(true)
            binding.videoOldPrice.paintFlags = binding.videoOldPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        }
        binding.videoContainer.setOnClickListenerForReferencedIds {
            val clickedViewModel = creationViewModel
            clickedViewModel.viewModelScope.launch {
                clickedViewModel.toggleVideo()
            }
        }
    }


    // The header is only hidden here and is never shown again by this function.
    if (!binding.magneticContainer.isVisible && !binding.videoContainer.isVisible) {
        binding.optionsHeader.isVisible = false
    }
}
