/*
 * Edits one side of a card format. A LayoutView shows the side's current layout with its
 * customizations, and a horizontal list lets the user pick another layout when the side offers
 * more than one. Component presses, color choices, activity results and saved state all go to a
 * ComponentDelegateHelper, whose callback writes each customization into the shared view model.
 * Each draft update comes back through observeDraft, which redraws the LayoutView, marks the
 * selected layout and refreshes the Next button. For postcards that are not yet magnetic, Next
 * first shows a magnetic upsell, and that sheet's result decides whether magnetism is toggled
 * before onNext runs.
 */
package io.valribex.android.app.iguane.edition

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.Button
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.color.ColorChooserDialog
import io.valribex.android.R
import io.valribex.android.app.application.CrashHandler
import io.valribex.android.app.creation.BaseCreationFragment
import io.valribex.android.app.creation.UpsellMagneticCardBottomFragment
import io.valribex.android.app.data.DraftPostcard
import io.valribex.android.app.iguane.ComponentDelegateHelper
import io.valribex.android.app.iguane.domain.LayoutsRepository
import io.valribex.android.app.iguane.models.BaseCustomization
import io.valribex.android.app.iguane.views.LayoutView
import io.valribex.android.app.onepunch.models.Format
import io.valribex.android.app.utils.setConstraintRatio
import kotlinx.coroutines.launch

class SideEditionFragment : BaseCreationFragment(), ColorChooserDialog.ColorCallback {
	/**
	 * Read lazily from the arguments set by newInstance; the non-null assertion throws if the
	 * fragment was created without them.
	 */
	private val formatSide by lazy {
		requireArguments().getParcelable<Format.Side>(FORMAT_SIDE_EXTRA)!!
	}
	val code by lazy {
		requireArguments().getString(FORMAT_CODE_EXTRA)!!
	}

	private val layoutsRepository by lazy { LayoutsRepository(requireContext()) }
	private lateinit var adapter: LayoutsAdapter
	private lateinit var componentDelegateHelper: ComponentDelegateHelper

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// Built in onCreate so it can restore its own state from savedInstanceState before any
		// view callback reaches it; its callback stores each customization in the view model by
		// side index and key.
		componentDelegateHelper = ComponentDelegateHelper(
			fragment = this,
			savedInstanceState = savedInstanceState
		) { index: Int, key: String, customization: BaseCustomization? ->
			getViewModel().setCustomization(index, key, customization)
		}
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View? {
		return inflater.inflate(R.layout.fragment_side_edition, container, false)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		setUpLayoutView()
		if (Format.isGreeting(code)) {
			requireView().findViewById<View>(R.id.fake_greeting_page).visibility = View.VISIBLE
			view.findViewById<View>(R.id.fake_greeting_page)?.apply {
				// Once measured, pivot the fake greeting page around half the card width
				viewTreeObserver.addOnGlobalLayoutListener(object :
					ViewTreeObserver.OnGlobalLayoutListener {
					override fun onGlobalLayout() {
						// The listener removes itself first, so the pivot is set once, on the
						// first layout pass, rather than on every later layout.
						this@apply.viewTreeObserver.removeOnGlobalLayoutListener(this)
						// The pivot comes from the layout view's width, not the page's height: a
						// 600 px wide layout view gives a pivotY of 300 px.
						val pivotY = requireView().findViewById<LayoutView>(R.id.layout_view)
							.measuredWidth / 2f
						requireView().findViewById<View>(R.id.fake_greeting_page).pivotY = pivotY
					}
				})
			}
		}
		// setAdapter has to run before observeLayouts, because the observer submits to the
		// lateinit adapter and would throw if it were still unset.
		setAdapter()
		observeLayouts()

		// Registered on the same parent fragment manager that shows the upsell sheet; onNext runs
		// after the result whether or not magnetism was accepted.
		parentFragmentManager.setFragmentResultListener(
			"upsell:request",
			this
		) { _, bundle ->
			if (UpsellMagneticCardBottomFragment.getResult(bundle)) {
				getViewModel().toggleMagnetic()
			}
			onNext()
		}
		requireView().findViewById<Button>(R.id.btn_next).setOnClickListener {
			lifecycleScope.launch {
				// Non-magnetic postcards are offered the magnetic upsell before moving on
				if (code != "postcard") {
					onNext()
				} else {
					val magnetic = getViewModel().isMagnetic()
					if (!magnetic) {
						// The sheet is shown with no tag, and moving on then waits for the
						// "upsell:request" result handled above.
						UpsellMagneticCardBottomFragment.newInstance().show(parentFragmentManager, null)
					} else {
						onNext()
					}
				}
			}
		}
	}

	private fun setAdapter() {
		// The adapter is created even when the list stays hidden, since observeLayouts and
		// observeDraft both use it; a tap selects that layout for this side.
		adapter = LayoutsAdapter(R.layout.item_layout, null, formatSide.size) {
			getViewModel().selectLayout(getSideIndex(), it)
		}
		if (formatSide.layoutIds.size > 1) {
			requireView().findViewById<RecyclerView>(R.id.layouts_list).adapter = adapter
			requireView().findViewById<RecyclerView>(R.id.layouts_list).layoutManager = LinearLayoutManager(
				requireContext(),
				RecyclerView.HORIZONTAL,
				false
			)
		} else {
			requireView().findViewById<RecyclerView>(R.id.layouts_list).visibility = View.GONE
		}
	}

	private fun observeLayouts() {
		// Bound to viewLifecycleOwner, so submissions stop once the view is destroyed.
		layoutsRepository.getLayouts(formatSide.layoutIds).observe(viewLifecycleOwner) {
			adapter.submitList(it)
		}
	}

	private fun setUpLayoutView() {
		requireView().findViewById<LayoutView>(R.id.layout_view).apply {
			setMode(LayoutView.Mode.CREATION)
			setOnComponentPressedListener { component ->
				componentDelegateHelper.onComponentPressed(component)
			}
			init(formatSide.size)
		}
		// Sizes the view within the root ConstraintLayout to the side's size ratio.
		requireView().findViewById<LayoutView>(R.id.layout_view).setConstraintRatio(
			requireView().findViewById<ConstraintLayout>(R.id.root),
			formatSide.size.ratio()
		)
	}

	/**
	 * Runs on each draft update: it takes this side, loads its layout from the repository, derives
	 * the customizations for that layout and pushes both into the LayoutView.
	 */
	override suspend fun observeDraft(draft: DraftPostcard) {
		CrashHandler.log("Sides in SideEditionFragment: ${draft.sides.toList()}")
		val side = getSide(draft)
		val layout = layoutsRepository.getLayout(side.layoutId)
		val customizations = side.getCustomizations(layout)

		requireView().findViewById<LayoutView>(R.id.layout_view).setLayout(layout)
		requireView().findViewById<LayoutView>(R.id.layout_view).useCustomizations(
			customizations,
			null,
			getSideIndex()
		)

		// The list highlights a layout only when the draft's layout is one of this side's choices;
		// otherwise the previous selection is left as it is.
		if (side.layoutId in formatSide.layoutIds) {
			adapter.setSelectedLayout(side.layoutId)
		}
		requireView().findViewById<Button>(R.id.btn_next).isEnabled =
			getViewModel().isNextEnabled(1)
	}

	override fun onColorSelection(dialog: ColorChooserDialog, selectedColor: Int) {
		componentDelegateHelper.onColorSelection(dialog, selectedColor)
	}

	override fun onColorChooserDismissed(dialog: ColorChooserDialog) {
		componentDelegateHelper.onColorChooserDismissed(dialog)
	}

	override fun onSaveInstanceState(outState: Bundle) {
		super.onSaveInstanceState(outState)
		componentDelegateHelper.onSaveInstanceState(outState)
	}

	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)
		componentDelegateHelper.onActivityResult(requestCode, resultCode, data)
	}

	companion object {
		private const val FORMAT_SIDE_EXTRA = "extra:format:side"
		private const val FORMAT_CODE_EXTRA = "extra:format:code"

		/**
		 * The side index goes under a key that this class does not read itself.
		 */
		fun newInstance(code: String, side: Format.Side, sideIndex: Int) = SideEditionFragment().apply {
			arguments = Bundle()
				.apply {
					putParcelable(FORMAT_SIDE_EXTRA, side)
					putString(FORMAT_CODE_EXTRA, code)
					putInt("extra:side:index", sideIndex)
				}
		}
	}
}
