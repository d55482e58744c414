/*
 * Shows post photos as editable cards and reports user actions through the callbacks given to the
 * constructor. Items arrive through ListAdapter submissions and are diffed by photo source. Each
 * bind sets the author line, caption and buttons, then loads the photo with Glide into an
 * ImageLoadTarget. The view holder supplies a tap detector and sizes the zoomable image from the
 * post orientation. Listeners are set again on every bind, so a recycled holder acts on the values
 * of the post it now shows.
 */
package app.jalrelix.adapter

import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.Typeface
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.family.mapping.getPreviewSize
import binding.ProductDetailBinding2
import com.bumptech.glide.Glide
import com.davemorrissey.labs.subscaleview.ImageViewState
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import io.valribex.android.R
import io.valribex.android.app.jalrelix.model.PhotoSource
import io.valribex.android.app.jalrelix.model.PostItem

class PostAdapter(
    val onCoverClicked: () -> Unit,
    val onPhotoClicked: () -> Unit,
    val onScreenClicked: () -> Unit,
    val onOrientationChanged: (String) -> Unit,
    val onDeleteClicked: () -> Unit,
    val onDuplicateClicked: () -> Unit,
    val onCaptionClicked: () -> Unit,
    val onPhotoRotated: (Int, Bitmap) -> Unit,
    val onPhotoCropped: (Rect, ImageViewState) -> Unit,
    val onBitmapChanged: (Bitmap) -> Unit
) : ListAdapter<PostItem, PostAdapter.PostViewHolder>(diffCallback) {

    companion object {
        val diffCallback = object : DiffUtil.ItemCallback<PostItem>() {
            // Identity is the photo source, so a post whose caption or state changes counts as the
            // same item. Full equality then decides whether that item is redrawn.
            override fun areItemsTheSame(oldItem: PostItem, newItem: PostItem): Boolean =
                oldItem.photoSource == newItem.photoSource

            override fun areContentsTheSame(oldItem: PostItem, newItem: PostItem): Boolean =
                oldItem == newItem
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PostViewHolder {
        // attachToParent is false because RecyclerView attaches the item view itself.
        val binding = ProductDetailBinding2.inflate(LayoutInflater.from(parent.context), parent, false)
        return PostViewHolder(binding)
    }

    override fun onBindViewHolder(holder: PostViewHolder, position: Int) {
        val post = getItem(position)
        val isCover = post.isCover
        with(holder.binding) {
            infoLayout.setOnClickListener { onCoverClicked() }
            firstImage.setImageResource(if (isCover) R.drawable.ic_cover_selected else R.drawable.ic_cover_unselected)

            // Set author and editor information.
            val postAuthor = post.author
            val postEditor = post.editor
            val editionDate = post.editionDate
            val editionTime = post.editionTime
            // The modified-by text needs editor, date and time together. If any of them is null,
            // only the author is shown.
            if (postEditor != null && editionDate != null && editionTime != null) {
                titleText.text = holder.itemView.resources.getString(
                    R.string.posts_added_by_modified_by,
                    postAuthor, postEditor, editionDate, editionTime
                )
            } else {
                titleText.text = holder.itemView.resources.getString(R.string.posts_added_by, postAuthor)
            }

            // Set up orientation, rotation, delete and duplicate buttons.
            val isShowDuplicateButton = post.showDuplicateButton
            val orientation = post.orientation
            // Each hands on the view drawn after the change, as the photo to upload.
            closeImage.setOnClickListener(OrientationClickListener(orientation, this@PostAdapter, holder, holder.binding))
            shareImage.setOnClickListener(RotateClickListener(this@PostAdapter, holder.binding))
            secondImage.setOnClickListener { onDeleteClicked() }
            // GONE rather than INVISIBLE, so a hidden duplicate button takes no space.
            thirdImage.visibility = if (isShowDuplicateButton) View.VISIBLE else View.GONE
            thirdImage.setOnClickListener { onDuplicateClicked() }

            // Set up caption.
            val caption = post.caption
            // Null and empty captions both show flipper child 0 and listen on actionButton. Any
            // other text shows child 1, with the caption in priceText.
            if (caption.isNullOrEmpty()) {
                imageFlipper.displayedChild = 0
                actionButton.setOnClickListener { onCaptionClicked() }
            } else {
                imageFlipper.displayedChild = 1
                priceText.text = caption
                // The font is loaded from assets on each bind of a post that has a caption.
                priceText.typeface = Typeface.createFromAsset(
                    priceText.resources.assets,
                    "fonts/layouts/lato_regular.ttf"
                )
                priceText.setOnClickListener { onCaptionClicked() }

                // Ensure caption aligned from the top instead of scrolled to the end of text.
                priceText.post {
                    priceText.scrollTo(0, 0)
                }
            }

            // Set photo.
            val photoSource = post.photoSource
            val layoutOrientation = post.orientation
            val isEditMode = post.isEditMode
            val rotation = post.rotation
            val imageViewState = post.imageViewState
            val target = ImageLoadTarget(holder.binding, imageViewState)
            // A local photo is loaded from its uri and a remote one from its standardUrl.
            val model = when (photoSource) {
                is PhotoSource.Local -> photoSource.uri
                is PhotoSource.Remote -> photoSource.standardUrl
            }
            // The bitmap goes to an ImageLoadTarget built from the binding and the saved view
            // state, not straight into a view.
            Glide.with(holder.itemView.context)
                .asBitmap()
                .load(model)
                .into(target)

            zoomImage.apply {
                // Rotate only when there is no saved state to restore.
                if (imageViewState == null) {
                    setOrientation(rotation)
                }

                // The image box is sized from the post orientation before the scale limits are
                // set.
                holder.applyImageSize(layoutOrientation)
                // Center-crop as the minimum scale stops zooming out past the point where the
                // image fills the view. The maximum scale of 900 caps zooming in.
                setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_CROP)
                setMaxScale(900F)
                setOnStateChangedListener(object : SubsamplingScaleImageView.DefaultOnStateChangedListener() {
                    // Once the scale changes, the detail group becomes visible even when the post
                    // is not in edit mode.
                    override fun onScaleChanged(newScale: Float, origin: Int) {
                        detailGroup.visibility = View.VISIBLE
                    }
                })
                setOnClickListener { onPhotoClicked() }
            }
            // This sets only the starting visibility; the scale listener above can show the group
            // later.
            detailGroup.visibility = if (isEditMode) View.VISIBLE else View.INVISIBLE
            // In edit mode the image gets raw touches for panning and zooming. Otherwise the
            // detector screens them, and a tap finishing on ACTION_UP calls performClick, which
            // runs onPhotoClicked. Returning true keeps the image from panning outside edit mode.
            zoomImage.setOnTouchListener { _, event ->
                if (isEditMode) {
                    zoomImage.onTouchEvent(event)
                } else {
                    if (holder.gestureDetector.onTouchEvent(event)) {
                        if (event.action == MotionEvent.ACTION_UP) {
                            zoomImage.performClick()
                        }
                    }
                    true
                }
            }

            root.setOnClickListener { onScreenClicked() }
        }
    }

    inner class PostViewHolder(val binding: ProductDetailBinding2) : RecyclerView.ViewHolder(binding.root) {
        /**
         * onSingleTapUp returns true, so onTouchEvent reports true for the ACTION_UP of a single
         * tap. That is the event the touch listener turns into a click.
         */
        val gestureDetector = GestureDetector(itemView.context, object : GestureDetector.SimpleOnGestureListener() {
            override fun onSingleTapUp(e: MotionEvent): Boolean {
                return true
            }
        })

        /**
         * Sets the zoom image's width and height to the pair that getPreviewSize returns for this
         * orientation.
         */
        fun applyImageSize(orientation: String) {
            val (width, height) = getPreviewSize(itemView.context, orientation)
            binding.zoomImage.updateLayoutParams<ViewGroup.LayoutParams> {
                this.height = height
                this.width = width
            }
        }
    }
}
