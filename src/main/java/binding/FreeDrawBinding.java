/*
 * Holds the views of a scrolling screen built around a FreeDrawView drawing surface: three linear
 * layouts, a button, a constraint-layout container, a RecyclerView and a text view under a
 * NestedScrollView root. The constructor stores the nine views it receives; nothing here finds or
 * inflates them.
 */
package binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import io.valribex.android.externals.com.rm.freedrawview.FreeDrawView;

public final class FreeDrawBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final LinearLayout firstLayout;

  @NonNull
  public final LinearLayout secondLayout;

  @NonNull
  public final Button button;

  /**
   * The drawing surface is the FreeDrawView class from the app's externals package, not a platform
   * widget.
   */
  @NonNull
  public final FreeDrawView drawView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final LinearLayout thirdLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView textView;

  /**
   * Arguments map one to one onto the fields, and three share the LinearLayout type, so swapping
   * them still compiles; thirdLayout comes after container, not with the other two.
   */
  public FreeDrawBinding(@NonNull NestedScrollView rootView,
                          @NonNull LinearLayout firstLayout,
                          @NonNull LinearLayout secondLayout, @NonNull Button button,
                          @NonNull FreeDrawView drawView, @NonNull ConstraintLayout container,
                          @NonNull LinearLayout thirdLayout, @NonNull RecyclerView recyclerView,
                          @NonNull TextView textView) {
    this.rootView = rootView;
    this.firstLayout = firstLayout;
    this.secondLayout = secondLayout;
    this.button = button;
    this.drawView = drawView;
    this.container = container;
    this.thirdLayout = thirdLayout;
    this.recyclerView = recyclerView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }


}
