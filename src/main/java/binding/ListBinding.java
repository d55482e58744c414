/*
 * Builds the binding for R.layout.activity_ask_resend_card by hand. inflate finds the recycler and
 * two nested ConstraintLayouts, header and footer, then wraps each nested layout in its own
 * binding: SingleButtonBinding for the footer and EditTextInputBinding for the header. The result
 * exposes the root, the list and both sub-bindings.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.valribex.android.R;
import io.valribex.android.app.widgets.ControlledTextInputLayout;

public final class ListBinding implements ViewBinding {

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final SingleButtonBinding footer;

  @NonNull
  public final EditTextInputBinding header;

  @NonNull
  public final RecyclerView recycler;

  /**
   * recycler is the second argument, ahead of footer and header, unlike the field order.
   */
  public ListBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView recycler,
      @NonNull SingleButtonBinding footer, @NonNull EditTextInputBinding header) {
    this.rootView = rootView;
    this.footer = footer;
    this.header = header;
    this.recycler = recycler;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** The resend screen: recipients, then the comment (header), then the success panel (footer). */
  @NonNull
  public static ListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated with a null parent and without attaching, so the layout's own root is returned and
    // cast to ConstraintLayout; no parent layout params are applied.
    ConstraintLayout root = (ConstraintLayout) inflater.inflate(R.layout.activity_ask_resend_card, null, false);
    // Header and footer are each searched for their own R.id.button, so the same ID can sit in
    // both; the sub-binding views are looked up inside these layouts, not in root.
    ConstraintLayout header = ViewBindings.findChildViewById(root, R.id.header);
    ConstraintLayout footer = ViewBindings.findChildViewById(root, R.id.footer);
    return new ListBinding(root, ViewBindings.findChildViewById(root, R.id.recycler),
        new SingleButtonBinding(footer, ViewBindings.findChildViewById(footer, R.id.button)),
        new EditTextInputBinding(header, ViewBindings.<Button>findChildViewById(header, R.id.button),
            ViewBindings.<EditText>findChildViewById(header, R.id.edit_text),
            ViewBindings.<ControlledTextInputLayout>findChildViewById(header, R.id.controlled_input_layout)));
  }
}
