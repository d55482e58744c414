/*
 * Lets posts in the ongoing gazette list be reordered by dragging and saves the move when the drag
 * ends. onMove reorders only the post rows of the adapter's list at each step. clearView compares
 * the owner's dragStartPosition with the drop row, converts both to post positions, posts Loading,
 * launches updatePostAt and sets dragLocked. It then always resets dragStartPosition.
 */
package app.jalrelix.listeners

import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import app.jalrelix.adapter.OngoingGazetteAdapter
import app.ui.common.Result2
import app.jalrelix.viewmodel.updatePostAt
import io.valribex.android.app.jalrelix.model.OngoingGazettePostData
import java.util.LinkedList
import kotlinx.coroutines.launch

class PostDragCallback(private val owner: OngoingGazetteFragment) :
    ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0) {

    override fun clearView(recyclerView: RecyclerView, viewHolder: ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        val dropIndex = viewHolder.bindingAdapterPosition
        val dragIndex = owner.dragStartPosition
        // A NO_POSITION (-1) on either side, or a drop where the drag began, skips the save.
        if (dragIndex != dropIndex && dragIndex != -1 && dropIndex != -1) {
            val adapter = owner.adapter
            val dragPosition = adapter.getPostPosition(owner.dragStartPosition)
            val dropLayoutManager = (recyclerView.layoutManager as LinearLayoutManager)
            val lastVisiblePosition = dropLayoutManager.findLastVisibleItemPosition()
            val firstVisiblePosition = dropLayoutManager.findFirstVisibleItemPosition()
            val fistCompletelyVisiblePosition = dropLayoutManager.findFirstCompletelyVisibleItemPosition()
            // A drop index outside the visible rows is replaced. With rows 3 to 8 visible, a drag
            // that began at 10 uses the first completely visible row, and one that began at 1 uses
            // row 8.
            val dropPosition = if (dropIndex in firstVisiblePosition..lastVisiblePosition) {
                dropIndex
            } else {
                when {
                    owner.dragStartPosition > lastVisiblePosition -> fistCompletelyVisiblePosition
                    owner.dragStartPosition < firstVisiblePosition -> lastVisiblePosition
                    else -> dropIndex
                }
            }
            val dropPostPosition = owner.adapter.getPostPosition(dropPosition)
            val postViewModel = owner.postViewModel
            postViewModel.postResult.postValue(Result2.Loading())
            postViewModel.viewModelScope.launch {
                postViewModel.updatePostAt(dragPosition, dropPostPosition)
            }
            owner.dragLocked = true
        }
        owner.dragStartPosition = RecyclerView.NO_POSITION
    }

    /**
     * Drags start only through an explicit ItemTouchHelper.startDrag call, never from a long
     * press.
     */
    override fun isLongPressDragEnabled() = false

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: ViewHolder,
        target: ViewHolder
    ): Boolean {
        val adapter = owner.adapter
        val fromPosition = viewHolder.bindingAdapterPosition
        val toPosition = target.bindingAdapterPosition
        val currentList = adapter.currentList.toMutableList()
        currentList.removeAt(fromPosition)
        currentList.add(toPosition, adapter.currentList[fromPosition])
        val listOfPosts = LinkedList(currentList.filterIsInstance<OngoingGazettePostData>())
        // Each post slot of the unchanged list takes the next post in the new order, so the other
        // rows keep their indexes. For example, moving index 0 to 2 in [P1, H, P2] gives the copy
        // [H, P2, P1] and the result [P2, H, P1]. Both lists hold the same number of posts.
        val reorderedList = adapter.currentList.map { item ->
            if (item is OngoingGazettePostData) {
                listOfPosts.remove()
            } else {
                item
            }
        }
        adapter.submitList(reorderedList)
        return true
    }

    override fun onSwiped(viewHolder: ViewHolder, direction: Int) {
    }

    override fun interpolateOutOfBoundsScroll(
        recyclerView: RecyclerView,
        viewSize: Int,
        viewSizeOutOfBounds: Int,
        totalSize: Int,
        msSinceStartScroll: Long
    ): Int {
        // Passing 1700 ms instead of the real elapsed time keeps the edge auto-scroll speed from
        // ramping up over the drag.
        return super.interpolateOutOfBoundsScroll(
            recyclerView, viewSize, viewSizeOutOfBounds, totalSize,
            1700
        )
    }

    override fun canDropOver(
        recyclerView: RecyclerView,
        current: ViewHolder,
        target: ViewHolder
    ): Boolean {
        // Only rows of the POST view type accept a drop.
        return target.itemViewType == OngoingGazetteAdapter.ViewType.POST.ordinal
    }
}
