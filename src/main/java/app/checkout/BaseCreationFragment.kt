/*
 * Serves as the base for card creation step fragments. On attach it requires the host activity to
 * implement ThemeLayoutSink and keeps it, so the step's own onNext, onTargetChanged and onFinish
 * calls are forwarded to the activity. Each view observes the activity-scoped draft card and
 * passes every emission to the subclass's suspending processCard. Lifecycle callbacks are logged
 * to Crashlytics, and a helper formats price buttons.
 */
package app.checkout

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.StyleSpan
import android.view.View
import android.widget.Button
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import app.logging.CrashlyticsLogger
import app.offers2.SubscriptionViewModel
import io.valribex.android.R
import io.valribex.android.app.creation.CreateCardViewModel
import io.valribex.android.app.creation.model.Card
import io.valribex.android.app.creation.model.TargetState
import kotlinx.coroutines.launch
import androidx.core.content.res.ResourcesCompat

abstract class BaseCreationFragment(@LayoutRes layoutId: Int) : Fragment(layoutId), ThemeLayoutSink {

  val sharedViewModel: SubscriptionViewModel by activityViewModels()

  private lateinit var creationListener: ThemeLayoutSink

  /**
   * This is read on first access, and requireArguments throws if the fragment has no arguments. If
   * the key is missing, getInt returns 0, which equals DEFAULT_INDEX.
   */
  val sideIndex: Int by lazy {
    requireArguments().getInt("extra:side:index")
  }

  val creationViewModel: CreateCardViewModel by activityViewModels()
  /**
   * This is the only place creationListener is set. Forwarding calls made before attach throw
   * UninitializedPropertyAccessException, and a host activity that does not implement
   * ThemeLayoutSink fails here with IllegalArgumentException.
   */
  final override fun onAttach(context: Context) {
    super.onAttach(context)
    require(activity is ThemeLayoutSink) {
      "Activity using <* : BaseCreationFragment> must implement CreationListener"
    }
    creationListener = activity as ThemeLayoutSink
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    CrashlyticsLogger.log("${javaClass.canonicalName}: onCreate")
  }

  final override fun onDestroy() {
    super.onDestroy()
    CrashlyticsLogger.log("${javaClass.canonicalName}: onDestroy")
  }

  final override fun onDestroyView() {
    super.onDestroyView()
    CrashlyticsLogger.log("${javaClass.canonicalName}: onDestroyView")
  }

  final override fun onPause() {
    super.onPause()
    CrashlyticsLogger.log("${javaClass.canonicalName}: onPause")
  }

  override fun onResume() {
    super.onResume()
    CrashlyticsLogger.log("${javaClass.canonicalName}: onResume")
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Each emission launches its own coroutine in the view's lifecycle scope. A newer card can
    // therefore start processing before an earlier processCard finishes, and all of these
    // coroutines are cancelled when the view is destroyed.
    creationViewModel.draftCardLiveData.observe(viewLifecycleOwner) { card: Card ->
      viewLifecycleOwner.lifecycleScope.launch { processCard(card) }
    }
  }

  abstract suspend fun processCard(card: Card)
  /**
   * Unlike the other forwarders, this one is open, so a subclass can intercept it before the
   * activity advances.
   */
  override fun onNext() {
    creationListener.onNext()
  }

  final override fun onTargetChanged(targetState: TargetState?) {
    creationListener.onTargetChanged(targetState)
  }

  final override fun onFinish() {
    creationListener.onFinish()
  }

  object PriceButtonBinder {
    @JvmStatic
    fun bindPrice(button: Button, price: String, text: String) {
      button.setTypeface(ResourcesCompat.getFont(button.context, R.font.rutan), Typeface.NORMAL)
      val builder = SpannableStringBuilder()
      builder.append(text)
      // Only the label is bolded. For example, text "Buy" with price "4.99" reads "Buy (4.99)",
      // with "Buy" in bold.
      builder.setSpan(StyleSpan(Typeface.BOLD), 0, text.length, 0)
      builder.append(" (${price})")
      button.text = SpannedString(builder)
    }
  }

  companion object {
    const val DEFAULT_INDEX = 0
  }
}
