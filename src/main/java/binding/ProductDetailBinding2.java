/*
 * Gives typed access to a scrolling detail page. The ScrollView root contains a content
 * ConstraintLayout, title and price texts, an info row, a ViewFlipper, three images, close and
 * share icons, a zoomable subsampling image view, a detail Group and an action button. inflate
 * builds the view tree from a layout resource and hands the resulting root to bind. bind then
 * finds each child by id and passes them all to the constructor in parameter order. Callers that
 * already hold the inflated view can call bind directly.
 */
package binding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import io.valribex.android.R;
import views.ViewFinder;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

public final class ProductDetailBinding2 implements ViewBinding {
  @NonNull
  public final ScrollView root;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final TextView titleText;

  /**
   * A ViewFlipper shows only one of its children at a time.
   */
  @NonNull
  public final ViewFlipper imageFlipper;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final LinearLayout infoLayout;

  @NonNull
  public final ImageView firstImage;

  @NonNull
  public final ImageView secondImage;

  @NonNull
  public final ImageView thirdImage;

  /**
   * This Group's visibility carries over to every view it references in the layout.
   */
  @NonNull
  public final Group detailGroup;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final SubsamplingScaleImageView zoomImage;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ImageView shareImage;

  public ProductDetailBinding2(@NonNull ScrollView rootView, @NonNull Button actionButton,
      @NonNull TextView titleText, @NonNull ViewFlipper imageFlipper, @NonNull TextView priceText,
      @NonNull LinearLayout infoLayout, @NonNull ImageView firstImage,
      @NonNull ImageView secondImage, @NonNull ImageView thirdImage, @NonNull Group detailGroup,
      @NonNull ImageView closeImage, @NonNull SubsamplingScaleImageView zoomImage,
      @NonNull ConstraintLayout contentLayout, @NonNull ImageView shareImage) {
    this.root = rootView;
    this.actionButton = actionButton;
    this.titleText = titleText;
    this.imageFlipper = imageFlipper;
    this.priceText = priceText;
    this.infoLayout = infoLayout;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.thirdImage = thirdImage;
    this.detailGroup = detailGroup;
    this.closeImage = closeImage;
    this.zoomImage = zoomImage;
    this.contentLayout = contentLayout;
    this.shareImage = shareImage;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

  /** A post's page, item_post (PostAdapter). */
  @NonNull
  public static ProductDetailBinding2 inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. Passing parent still lets the inflater build layout
    // params for the new root from the parent's type.
    View root = inflater.inflate(R.layout.item_post, parent, false);
    // The view is attached manually so that the returned binding wraps the inflated root. With
    // attachToRoot true, LayoutInflater.inflate would return the parent instead.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so it works on the same root whether or not that root was
    // attached.
    return bind(root);
  }

  @NonNull
  public static ProductDetailBinding2 bind(@NonNull View rootView) {
    // Makes thirteen lookups, one for each parameter after the root and in the same order. Five
    // parameters are ImageView, so reordering those ids compiles but mixes up the images.
    return new ProductDetailBinding2((ScrollView) rootView,
        ViewFinder.findChildViewById(R.id.action_button, rootView),
        ViewFinder.findChildViewById(R.id.title_text, rootView),
        ViewFinder.findChildViewById(R.id.image_flipper, rootView),
        ViewFinder.findChildViewById(R.id.price_text, rootView),
        ViewFinder.findChildViewById(R.id.info_layout, rootView),
        ViewFinder.findChildViewById(R.id.first_image, rootView),
        ViewFinder.findChildViewById(R.id.second_image, rootView),
        ViewFinder.findChildViewById(R.id.third_image, rootView),
        ViewFinder.findChildViewById(R.id.detail_group, rootView),
        ViewFinder.findChildViewById(R.id.close_image, rootView),
        ViewFinder.findChildViewById(R.id.zoom_image, rootView),
        ViewFinder.findChildViewById(R.id.content_layout, rootView),
        ViewFinder.findChildViewById(R.id.share_image, rootView));
  }
}
