/*
 * CardView shows one of two card layouts, each driven by a MotionLayout: a post card with two
 * LayoutViews or a greeting card with four panels. configure must run first. It picks the layout
 * and sizes its LayoutViews, and for greeting cards it also sets pivots, per-state offsets and
 * gesture handling. bindSides then fills each LayoutView from its side and wires event forwarders
 * tagged with that view's index. While a transition runs, a flag makes the card swallow touches,
 * and the companion functions step the greeting card through states SideA to SideD.
 */
package io.valribex.android.app.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.GestureDetectorCompat
import androidx.core.view.ViewCompat

import app.ui.cardflip.CardGestureListener
import app.ui.cardflip.CardLayoutInitializer
import app.ui.cardflip.ComponentEventForwarder
import app.ui.cardflip.CustomizationEventForwarder

import app.jalrelix.adapter.DelegatingTouchListener

import io.valribex.android.R
import io.valribex.android.app.data.model.CardSide
import io.valribex.android.app.iguane.models.BaseCustomization
import io.valribex.android.app.iguane.models.Component
import io.valribex.android.app.iguane.models.Environment
import io.valribex.android.app.iguane.models.Layout
import io.valribex.android.app.iguane.models.Size
import io.valribex.android.app.iguane.views.LayoutView

import binding.MotionLayoutsBinding
import binding.MotionPanelsBinding

class CardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /**
     * Each binder is a function object used as the lazy initializer, so a layout is inflated and
     * added to this view only when its binding is first read; configure and motionLayout read only
     * the one that matches greetingCard.
     */
    private val bindingViewPostCard: MotionLayoutsBinding by lazy(PostCardBinder(context, this))
    private val bindingViewGreetingCard: MotionPanelsBinding by lazy(GreetingCardBinder(context, this))

    private var greetingCard: Boolean = false

    /**
     * It is assigned only in configure, so bindSides throws UninitializedPropertyAccessException
     * if called earlier; a view's position in this list is the side index used by bindSides and
     * the forwarders.
     */
    lateinit var layoutViews: List<LayoutView>
        private set

    private var transitioning = false

    /**
     * The mode is kept here so that a mode set before configure is still applied when bindSides
     * runs.
     */
    private var layoutMode = LayoutView.Mode.STATIC

    var componentListener: ComponentListener? = null

    fun configure(isGreetingCard: Boolean, size: Size) {
        greetingCard = isGreetingCard
        layoutViews = if (greetingCard) {
            listOf(
                bindingViewGreetingCard.firstPanel,
                bindingViewGreetingCard.secondPanel,
                bindingViewGreetingCard.thirdPanel,
                bindingViewGreetingCard.fourthPanel
            )
        } else {
            listOf(
                bindingViewPostCard.nestedView2,
                bindingViewPostCard.nestedView1
            )
        }
        layoutViews.forEach { it.size = size }

        // This becomes true only when the greeting offsets below are applied at once; otherwise
        // they are deferred.
        var isInitialized = false
        // Every ancestor stops clipping children and padding, so panels that are translated or
        // rotated past their parent's bounds are still drawn.
        var p = layoutViews.first().parent
        while (p != null && p is ViewGroup) {
            p.clipChildren = false
            p.clipToPadding = false
            p = p.parent
        }

        if (greetingCard) {
            with(bindingViewGreetingCard.contentLayout) {
                // Widths are zero until layout, so offsets are computed now only if sizes are
                // already valid and no layout is pending.
                if (ViewCompat.isLaidOut(this) && !isLayoutRequested) {
                    isInitialized = true
                    // Panels B and D pivot on their right edge and start shifted left by their width
                    bindingViewGreetingCard.secondPanel.pivotX = bindingViewGreetingCard.secondPanel.width.toFloat()
                    bindingViewGreetingCard.secondPanel.translationX = -bindingViewGreetingCard.secondPanel.width.toFloat()
                    bindingViewGreetingCard.fourthPanel.pivotX = bindingViewGreetingCard.fourthPanel.width.toFloat()
                    bindingViewGreetingCard.fourthPanel.translationX = -bindingViewGreetingCard.fourthPanel.width.toFloat()
                    // Panels pivot vertically at mid height; for example, a 400 px tall panel
                    // pivots at 200.
                    layoutViews.forEach { it.pivotY = it.height / 2f }

                    // translationX is written into each state's ConstraintSet so the offsets hold
                    // whenever MotionLayout applies that state. In SideA and SideC the second and
                    // fourth panels sit one width left, in SideB the first and third sit one width
                    // right, and in SideD only the third does.
                    val a = bindingViewGreetingCard.contentLayout.getConstraintSet(R.id.SideA)
                    offsetLayoutView(a, bindingViewGreetingCard.secondPanel, false)
                    offsetLayoutView(a, bindingViewGreetingCard.fourthPanel, false)

                    val b = bindingViewGreetingCard.contentLayout.getConstraintSet(R.id.SideB)
                    offsetLayoutView(b, bindingViewGreetingCard.firstPanel, true)
                    offsetLayoutView(b, bindingViewGreetingCard.thirdPanel, true)

                    val c = bindingViewGreetingCard.contentLayout.getConstraintSet(R.id.SideC)
                    offsetLayoutView(c, bindingViewGreetingCard.secondPanel, false)
                    offsetLayoutView(c, bindingViewGreetingCard.fourthPanel, false)

                    val d = bindingViewGreetingCard.contentLayout.getConstraintSet(R.id.SideD)
                    offsetLayoutView(d, bindingViewGreetingCard.thirdPanel, true)
                }
            }

            // When sizes were not ready, setup is left to a layout change listener built with this
            // card.
            if (!isInitialized) {
                bindingViewGreetingCard.contentLayout.addOnLayoutChangeListener(CardLayoutInitializer(this))
            }

            // One gesture detector is shared by all four panels, each reaching it through its own
            // DelegatingTouchListener.
            val gd = CardGestureListener(this)
            val gdet = GestureDetectorCompat(
                context,
                gd
            )
            layoutViews.forEach { it.setOnTouchListener(DelegatingTouchListener(1, gdet, this)) }
            bindingViewGreetingCard.contentLayout.cameraDistance = -2000f
        }

        // This listener is set for both card types, and the flag it maintains is what
        // onInterceptTouchEvent returns.
        motionLayout.setTransitionListener(object : MotionLayout.TransitionListener {
            override fun onTransitionStarted(motionLayout: MotionLayout?, startId: Int, endId: Int) {
                transitioning = true
            }

            override fun onTransitionCompleted(motionLayout: MotionLayout?, currentId: Int) {
                transitioning = false
            }

            override fun onTransitionChange(motionLayout: MotionLayout?, startId: Int, endId: Int, progress: Float) {}
            override fun onTransitionTrigger(motionLayout: MotionLayout?, triggerId: Int, positive: Boolean, progress: Float) {}
        })
    }

    fun bindSides(
        sides: List<CardSide>,
        layouts: Map<Int, Layout>,
        environment: Environment,
        options: Map<String, Any>
    ) {
        // sides needs an entry for every LayoutView (four or two) or sides[i] throws, and each
        // layoutId must be a key of layouts or getValue throws NoSuchElementException.
        layoutViews.forEachIndexed { i, lv ->
            val side = sides[i]
            val layout = layouts.getValue(side.layoutId)
            with(lv) {
                mode = this@CardView.layoutMode
                setLayout(layout)
                renderCustomizations(
                    side.parseCustomizations(layout),
                    environment,
                    i,
                    null
                )
                setOptions(options)
                // The index i becomes the sideIndex that is reported to ComponentListener.
                onComponentPressedListener = ComponentEventForwarder(this@CardView, i)
                onCustomizationSetListener = CustomizationEventForwarder(this@CardView, i)
            }
        }
    }

    /**
     * Before configure this only stores the mode; after it, every current LayoutView is updated at
     * once.
     */
    var layoutViewMode: LayoutView.Mode
        get() = layoutMode
        set(value) {
            if (::layoutViews.isInitialized) {
                layoutViews.forEach { it.mode = value }
            }
            layoutMode = value
        }

    /**
     * Reading this inflates the matching binding if it has not been inflated yet.
     */
    private val motionLayout: MotionLayout
        get() {
            return if (greetingCard) {
                bindingViewGreetingCard.contentLayout
            } else {
                bindingViewPostCard.motionLayout
            }
        }

    // Children receive no touches while a transition is running
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return transitioning
    }

    fun setComponentPressedListener(listener: ComponentListener?) {
        componentListener = listener
    }

    companion object {
        /**
         * This steps forward from A to B to C to D. Any other state, SideD included, maps to
         * SideD, so advancing at the last side targets the same state again.
         */
        fun advanceState(cardView: CardView) {
            with(cardView.bindingViewGreetingCard.contentLayout) {
                val nextState = when (currentState) {
                    R.id.SideA -> R.id.SideB
                    R.id.SideB -> R.id.SideC
                    else -> R.id.SideD
                }
                transitionToState(nextState)
            }
        }

        /**
         * This steps back from SideC to SideB and from SideD to SideC; every other state, SideA
         * and SideB included, goes to SideA.
         */
        fun reverseState(cardView: CardView) {
            with(cardView.bindingViewGreetingCard.contentLayout) {
                val nextState = when (currentState) {
                    R.id.SideC -> R.id.SideB
                    R.id.SideD -> R.id.SideC
                    else -> R.id.SideA
                }
                transitionToState(nextState)
            }
        }

        /**
         * The offset uses the view's current width, so it is zero before layout; for example, a
         * width of 300 gives +300 when forward and -300 otherwise.
         */
        fun offsetLayoutView(
            constraints: ConstraintSet,
            layoutView: LayoutView,
            forward: Boolean
        ) {
            constraints.getConstraint(layoutView.id).transform.translationX = if (forward) {
                layoutView.width.toFloat()
            } else {
                -layoutView.width.toFloat()
            }
        }

        /**
         * This exposes the private greeting binding, and calling it inflates the greeting layout
         * into the card if that has not happened yet.
         */
        fun getGreetingBindingOf(cardView: CardView): MotionPanelsBinding = cardView.bindingViewGreetingCard
    }

    interface ComponentListener {
        fun onComponentPressed(sideIndex: Int, component: Component, view: View)
        fun onCustomizationSet(
            sideIndex: Int,
            component: Component,
            view: View,
            customization: BaseCustomization
        )

        fun onStringCustomizationSet(sideIndex: Int, key: String, customization: BaseCustomization?)
    }
}
