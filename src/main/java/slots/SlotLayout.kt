/*
 * Builds a lazily composed, scrollable slot layout on Compose's LazyLayout. SlotLayout wires one
 * SlotLayoutState into an item provider, semantics, a placement animator and a measure policy, and
 * scroll input from the scrollable modifier flows back through that state. flingFlag picks the
 * axis: true gives vertical scrolling and false gives horizontal. Each recomposition also writes
 * the animator and the axis into the state and, when there are items, updates its scroll position.
 */
package slots

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.clipScrollableContainer
import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.ScrollableDefaults
import androidx.compose.foundation.gestures.scrollable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.layout.LazyLayout
import androidx.compose.foundation.lazy.layout.lazyLayoutSemantics
import androidx.compose.foundation.lazy.layout.rememberLazyNearestItemsRangeState
import androidx.compose.foundation.overscroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp

@OptIn(ExperimentalFoundationApi::class)
@Composable
internal fun SlotLayout(
    modifier: Modifier = Modifier,
    state: SlotLayoutState,
    slotSizesSums: (Density, Constraints) -> List<Int>,
    contentPadding: PaddingValues = PaddingValues(0.dp),
    reverseLayout: Boolean = false,
    flingFlag: Boolean,
    flingBehavior: FlingBehavior = ScrollableDefaults.flingBehavior(),
    userScrollFlag: Boolean,
    verticalArrangement: Arrangement.Vertical,
    horizontalArrangement: Arrangement.Horizontal,
    content: ExpiryInputHost.() -> Unit
) {
    val overscrollEffect = ScrollableDefaults.overscrollEffect()

    // Holding content in updated state lets the provider factory read the newest lambda without
    // the provider itself being recreated.
    val latestContent = rememberUpdatedState(content)
    val firstVisibleIndex = remember(state) { FirstVisibleIndexProvider(state) }
    // Limits which items count as near the first visible one, using SlidingWindowSize and
    // ExtraItemCount.
    val nearestItemsRange = rememberLazyNearestItemsRangeState(
        firstVisibleIndex,
        SlidingWindowSize,
        ExtraItemCount
    )
    // derivedStateOf reruns the factory only when the states it reads change, and a new
    // nearest-items range object recreates the whole provider.
    val itemProvider = remember(nearestItemsRange) {
        DelegatingSlotItemProvider(
            derivedStateOf(SlotItemProviderFactory(latestContent, state, nearestItemsRange))
        )
    }

    val semanticState = remember(state, reverseLayout) { SlotSemanticState(state) }

    val coroutineScope = rememberCoroutineScope()
    val placementAnimator = remember(state, flingFlag) {
        SlotPlacementAnimator(coroutineScope, flingFlag)
    }
    // This is assigned on every recomposition, so the state always points at the animator
    // remembered for the current state and flingFlag.
    state.placementAnimator = placementAnimator

    // A change to any one of these keys builds a fresh SlotMeasurePolicy; otherwise the same
    // policy instance is reused across recompositions.
    val measurePolicy = remember(
        state,
        slotSizesSums,
        contentPadding,
        reverseLayout,
        flingFlag,
        horizontalArrangement,
        verticalArrangement,
        placementAnimator
    ) {
        SlotMeasurePolicy(
            flingFlag,
            contentPadding,
            reverseLayout,
            state,
            itemProvider,
            slotSizesSums,
            verticalArrangement,
            horizontalArrangement,
            placementAnimator
        )
    }

    // Kept on the state so that code reading the state knows the axis chosen by flingFlag.
    state.isVertical = flingFlag

    ScrollPositionUpdater(itemProvider, state)

    val orientation = if (flingFlag) {
        Orientation.Vertical
    } else {
        Orientation.Horizontal
    }
    // The scrollable modifier is appended later, at the LazyLayout call, so it comes after
    // clipping and overscroll in the chain.
    val layoutModifier = modifier
        .then(state.remeasurementModifier)
        .then(state.awaitLayoutModifier)
        .lazyLayoutSemantics(itemProvider, semanticState, orientation, userScrollFlag, reverseLayout)
        .clipScrollableContainer(orientation)
        .overscroll(overscrollEffect)
    val layoutDirection = LocalLayoutDirection.current
    // scroll deltas run against the layout unless it is reversed; horizontal RTL flips them back
    val reverseDirection = if (layoutDirection == LayoutDirection.Rtl &&
        orientation != Orientation.Vertical) {
        reverseLayout
    } else {
        !reverseLayout
    }
    LazyLayout(
        itemProvider = itemProvider,
        modifier = layoutModifier.scrollable(
            state,
            orientation,
            overscrollEffect,
            userScrollFlag,
            reverseDirection,
            flingBehavior,
            state.interactionSource
        ),
        prefetchState = state.prefetchState,
        measurePolicy = measurePolicy
    )
}

@Composable
private fun ScrollPositionUpdater(itemProvider: SlotItemProvider, state: SlotLayoutState) {
    // With zero items the scroll position is left untouched.
    if (itemProvider.itemCount > 0) {
        state.updateScrollPosition(itemProvider)
    }
}
