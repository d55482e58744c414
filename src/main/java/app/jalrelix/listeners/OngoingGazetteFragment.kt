/*
 * Shows one space's gazette as a scrolling list of info, header, section, empty, post and footer
 * rows, and lets the user add, open and reorder posts. onCreate points GazettePostsViewModel at
 * the space id from the arguments, starts a refresh and builds the adapter once. onViewCreated
 * then attaches that adapter and the drag helper to the new view and registers observers, which
 * are handed this fragment and drive submitPostList among other updates. Results from other
 * screens arrive on the parent fragment, are applied in place to postViewModel.posts and
 * republished.
 */
package app.jalrelix.listeners

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import app.contracts.PhotosSelectionContract
import app.jalrelix.adapter.OngoingGazetteAdapter
import app.jalrelix.viewmodel.FenleRixViewModel
import app.jalrelix.viewmodel.GazettePostsViewModel
import app.ui.state.bindErrorView
import io.valribex.android.R
import io.valribex.android.app.ixritra.model.Quantity
import io.valribex.android.app.jalrelix.model.OngoingGazetteDataWrapper
import io.valribex.android.app.jalrelix.model.OngoingGazetteEmptyData
import io.valribex.android.app.jalrelix.model.OngoingGazetteFooterData
import io.valribex.android.app.jalrelix.model.OngoingGazetteHeaderData
import io.valribex.android.app.jalrelix.model.OngoingGazetteInfoData
import io.valribex.android.app.jalrelix.model.OngoingGazetteSectionData
import io.valribex.android.app.jalrelix.model.Post
import io.valribex.android.app.jalrelix.model.Reader
import io.valribex.android.databinding.FragmentOngoingGazetteBinding
import viewbinding.viewBinding

class OngoingGazetteFragment : Fragment(R.layout.fragment_ongoing_gazette) {

    internal val readerViewModel by activityViewModels<FenleRixViewModel>()
    internal val postViewModel by viewModels<GazettePostsViewModel>()

    /**
     * The fragment must be created with arguments, or the !! throws on first access; a missing key
     * yields 0 because Bundle.getInt defaults to 0.
     */
    internal val fenleRixId by lazy { arguments?.getInt(FAMILY_SPACE_ID_EXTRA)!! }
    internal val binding by viewBinding(FragmentOngoingGazetteBinding::bind)
    /**
     * Kept as a Lazy rather than a delegate, so the error view is bound only on first use, which
     * must come after the view exists.
     */
    internal val stateViewLazy = lazy { binding.stateView.bindErrorView() }
    internal lateinit var adapter: OngoingGazetteAdapter
    internal var dragLocked = false
    /**
     * -1 means no drag has started yet; onStartDrag records the adapter position of the row being
     * dragged.
     */
    internal var dragStartPosition = -1
    /**
     * Created lazily and reused across view recreations: attached to each new list in
     * onViewCreated and detached in onDestroyView.
     */
    private val itemTouchHelper by lazy {
        ItemTouchHelper(PostDragCallback(this))
    }

    /**
     * Registered in a property initializer because activity result launchers must be registered
     * before the fragment reaches STARTED.
     */
    private val postEditLauncher =
        registerForActivityResult(PhotosSelectionContract(),
            PhotoPickResultListener(this))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        postViewModel.apply {
            // Set before refreshPosts so the refresh loads posts for this space.
            selectedIndex = fenleRixId
            refreshPosts(true)
        }
        // Built in onCreate rather than onViewCreated, so the adapter and its list survive view
        // recreation and are simply reattached.
        adapter = OngoingGazetteAdapter(
            this::onPostClicked,
            this::onStartDrag,
            this::onThemeClicked,
            this::onAddAddressClicked,
            this::onUpdatePaymentClicked
        )
    }

    override fun onDestroyView() {
        itemTouchHelper.attachToRecyclerView(null)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Listening on the parent fragment means the sending screen must set its result through
        // the parent's fragment manager.
        parentFragment?.setFragmentResultListener(ADD_READER_KEY) { _, bundle ->
            bundle.getParcelable<Reader>(READER_EXTRA)
                ?.let { readerViewModel.owner.postValue(it) }
        }

        parentFragment?.setFragmentResultListener(POST_REQUEST_KEY) { _, bundle ->
            bundle.getParcelable<Post>(UPDATED_POST_EXTRA)?.let { updatedPost ->
                val posts = postViewModel.posts
                // The updated post takes the old one's slot, or moves to the front when its
                // position is 1: with [A, B, C] and B updated, the result is [A, B', C], or [B',
                // A, C] if B' has position 1.
                val index = posts.indexOf(postViewModel.findPostById(updatedPost.id))
                posts.removeAt(index)
                if (updatedPost.position == 1) {
                    posts.add(0, updatedPost)
                } else {
                    posts.add(index, updatedPost)
                }
                postViewModel.publishPosts()
            }
            bundle.getParcelableArrayList<Post>(NEW_POSTS_EXTRA)?.let { newPosts ->
                newPosts.forEach {
                    if (it.position == 1) {
                        postViewModel.posts.add(0, it)
                    } else {
                        postViewModel.posts.add(it)
                    }
                }
                postViewModel.publishPosts()
            }
            // -1 marks a bundle without a deleted id. A single bundle may carry any mix of
            // updated, new and deleted posts, and each part publishes on its own.
            bundle.getInt(DELETED_POST_EXTRA, -1).takeIf { it != -1 }?.let { id ->
                postViewModel.posts.remove(postViewModel.findPostById(id))
                postViewModel.publishPosts()
            }
        }

        binding.apply {
            refreshLayout.setOnRefreshListener(FenleRixRefreshListener(this@OngoingGazetteFragment))
            // Opens the photo picker for the room left in the gazette (the merged listener
            // customviews.q_2, kind 1)
            addPostButton.setOnClickListener {
                // The second Quantity argument shrinks as posts are added: with 90 posts it is 3.
                postEditLauncher.launch(PhotosSelectionContract.PhotosSelectionInputData(Quantity(1, 93 - postViewModel.posts.size)))
            }
            postsList.apply {
                adapter = this@OngoingGazetteFragment.adapter
                (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
                itemTouchHelper.attachToRecyclerView(this)
            }
            // Opens the space's subscription plans (ClickRouter, kind 0, a listener merged with the
            // log-in screen's)
            ongoingGazetteSubscribeButton.setOnClickListener {
                // This argument uses the literal key "FAMILY_SPACE_ID", not FAMILY_SPACE_ID_EXTRA,
                // so the target screen must read that exact key.
                findNavController().navigate(R.id.action_family_space_detail_to_family_space_select_subscription,
                    bundleOf("FAMILY_SPACE_ID" to fenleRixId), null)
            }
        }

        postViewModel.apply {
            // All observers are tied to viewLifecycleOwner, so they stop at onDestroyView and are
            // registered again when the view is recreated.
            loadingView.observe(viewLifecycleOwner, OngoingStateObserver(this@OngoingGazetteFragment))
            postView.observe(viewLifecycleOwner, OngoingSyncObserver(this@OngoingGazetteFragment))
            postsView.observe(viewLifecycleOwner, OngoingListObserver(this@OngoingGazetteFragment))
        }

        readerViewModel.apply {
            ownerLive.observe(viewLifecycleOwner, EditReaderObserver(this@OngoingGazetteFragment))
            spaceImageUrlLive.observe(viewLifecycleOwner, OngoingGazetteNameHandler(this@OngoingGazetteFragment))
            subscriptionExpiredLive.observe(viewLifecycleOwner, OngoingSubscribeVisibilityHandler(this@OngoingGazetteFragment))
            isEditableLive.observe(viewLifecycleOwner, OngoingRefreshHandler(this@OngoingGazetteFragment))
        }
    }

    /** 提交帖子列表 */
    internal fun submitPostList(items: List<OngoingGazetteDataWrapper>) {
        val isSubscribed = !postViewModel.hasPendingLoad
        val isEditable = readerViewModel.isEditableLive.value ?: false
        val keyword = postViewModel.searchKeyword
        val data = items.toMutableList()
        // The info row appears only when there is no pending load or the space is editable, and
        // every later insert index shifts by one to make room for it.
        val hasHeader = isSubscribed || isEditable
        val headerOffset = if (hasHeader) 1 else 0
        if (hasHeader) data.add(0, OngoingGazetteInfoData(0, isSubscribed, isEditable, false))
        // The header's maxPostCount and the footer check below both use adapter.spanCount.
        val postCountInRow = adapter.spanCount
        data.add(headerOffset, OngoingGazetteHeaderData(
            selectedTheme = keyword,
            id = 0,
            postCount = items.size,
            maxPostCount = postCountInRow
        ))
        if (items.isEmpty()) {
            // Trace with posts [p0, p1, p2] and an info row: [Info, Header, Cover, p0, Content,
            // p1, p2]. The first post always sits under the cover section and the rest under
            // content. With no posts, the empty row goes right after the header and is told
            // whether the info row is absent.
            data.add(if (headerOffset == 0) 1 else 2, OngoingGazetteEmptyData(0, headerOffset == 0))
        } else {
            // Data for cover
            data.add(if (headerOffset == 0) 1 else 2, OngoingGazetteSectionData(0, R.string.ongoing_gazette_section_cover, true))
            // Data for posts
            data.add(if (headerOffset == 0) 3 else 4, OngoingGazetteSectionData(1, R.string.ongoing_gazette_section_content, false))
            // The footer appears once the post count reaches the 93-post limit.
            if (items.size >= postCountInRow) {
                data.add(OngoingGazetteFooterData(0, R.string.ongoing_gazette_footer_max_post))
            }
        }
        adapter.submitList(data)
        // The add button hides at 93 or more posts, matching the picker limit computed from the
        // same number.
        binding.addPostButton.visibility =
            if (items.size >= 93) View.GONE else View.VISIBLE
    }

    /**
     * 当帖子被点击
     *
     * @param id 帖子主键
     */
    private fun onPostClicked(id: Int) {
        // The Post object itself is sent under POST_ID_EXTRA, and the cover flag is true only for
        // the post at index 0 of the list, the one placed under the cover section.
        findNavController().navigate(R.id.action_family_space_detail_to_edit_posts, bundleOf(
            FAMILY_SPACE_ID_EXTRA to postViewModel.selectedIndex,
            POST_ID_EXTRA to postViewModel.findPostById(id),
            IS_COVER_EXTRA to (postViewModel.posts.indexOf(postViewModel.findPostById(id)) == 0)
        ), null)
    }

    /**
     * 当帖子开始拖动，此时更新 [adapter] 的 [OngoingGazetteAdapter.items] 引用
     *
     * @param holder 帖子视图
     */
    private fun onStartDrag(holder: RecyclerView.ViewHolder) {
        // While dragLocked is true, drag requests are ignored and no position is recorded.
        if (!dragLocked) {
            dragStartPosition = holder.bindingAdapterPosition
            // currentList is read-only, so the drag works on a copied list instead of the one the
            // adapter diffed last.
            adapter.items = (adapter.currentList.toList())
            itemTouchHelper.startDrag(holder)
        }
    }

    /** 当前主题被点击 */
    private fun onThemeClicked() {
        findNavController().navigate(R.id.action_family_space_detail_to_family_space_themes, null, null)
    }

    /** 当添加地址被点击 */
    private fun onAddAddressClicked() {
        findNavController().navigate(R.id.action_family_space_detail_to_add_reader, bundleOf(
            FAMILY_SPACE_ID_EXTRA to postViewModel.selectedIndex
        ), null)
    }

    /** 当支付被点击 */
    private fun onUpdatePaymentClicked() {
        findNavController().navigate(R.id.action_family_space_detail_to_update_payment, null, null)
    }

    companion object {

        /**
         * Used both to read this fragment's own arguments and to pass the space id on to the edit
         * and add-reader screens.
         */
        const val FAMILY_SPACE_ID_EXTRA = "arg:family:space:id"
        const val ADD_READER_KEY = "add:reader:key"
        const val READER_EXTRA = "arg:reader"
        const val POST_REQUEST_KEY = "post:request:key"
        const val UPDATED_POST_EXTRA = "arg:updated:post"
        const val NEW_POSTS_EXTRA = "arg:new:posts"
        /**
         * Carries a post id as an Int, not a Post; -1 is reserved to mean absent.
         */
        const val DELETED_POST_EXTRA = "arg:deleted:post:id"
        const val IS_COVER_EXTRA = "arg:is:cover"
        const val POST_ID_EXTRA = "arg:post:id"

    }
}
