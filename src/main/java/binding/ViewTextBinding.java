/*
 * Binds one text view under a root that may be any View, and can first inflate the view_tagline
 * layout into a caller's parent. inflate adds the layout's views to parent and then calls bind on
 * parent, which either finds text_view or throws with that id's full resource name.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.valribex.android.R;

public final class ViewTextBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final TextView textView;

  public ViewTextBinding(@NonNull View rootView, @NonNull TextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /** Inflates view_tagline into parent, its root (a merge layout). */
  @NonNull
  public static ViewTextBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    inflater.inflate(R.layout.view_tagline, parent);
    return bind(parent);
  }

  /**
   * The root is kept as a plain View with no cast, so any container holding a descendant with id
   * text_view can be bound.
   */
  @NonNull
  public static ViewTextBinding bind(@NonNull View rootView) {
    int id = R.id.text_view;
    TextView textView = ViewBindings.findChildViewById(rootView, id);
    if (textView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new ViewTextBinding(rootView, textView);
  }
}
