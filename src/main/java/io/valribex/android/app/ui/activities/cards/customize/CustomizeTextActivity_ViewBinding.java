/*
 * Copies six views from the text customization layout into CustomizeTextActivity's fields: the
 * text input, the font and color lists, the remaining-count label, the background and the
 * alignment toggle. The lookup starts either from a given root view or from the activity's decor
 * view, using Butterknife's required-view helpers, which fail when an id is missing or its view
 * has another type. unbind nulls every field and can run only once; after that the target is
 * cleared and a further call throws.
 */
package io.valribex.android.app.ui.activities.cards.customize;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.valribex.android.R;

public class CustomizeTextActivity_ViewBinding implements Unbinder {
  private CustomizeTextActivity target;

  public CustomizeTextActivity_ViewBinding(CustomizeTextActivity target) {
    // Searching from the decor view requires setContentView to have run first, which onCreate does
    // before calling ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  public CustomizeTextActivity_ViewBinding(CustomizeTextActivity target, View source) {
    this.target = target;

    target.editText = Utils.findRequiredViewAsType(source, R.id.customize_text_edit_text, "field 'editText'", EditText.class);
    target.fontRecyclerView = Utils.findRequiredViewAsType(source, R.id.customize_text_font_recycler_view, "field 'fontRecyclerView'", RecyclerView.class);
    target.colorRecyclerView = Utils.findRequiredViewAsType(source, R.id.customize_text_color_recycler_view, "field 'colorRecyclerView'", RecyclerView.class);
    target.mRemainingCharsTextView = Utils.findRequiredViewAsType(source, R.id.remaining_chars_textview, "field 'mRemainingCharsTextView'", TextView.class);
    target.background = Utils.findRequiredViewAsType(source, R.id.background, "field 'background'", RelativeLayout.class);
    target.alignementSwitch = Utils.findRequiredViewAsType(source, R.id.alignementToggle, "field 'alignementSwitch'", ToggleButton.class);
  }

  @Override
  public void unbind() {
    CustomizeTextActivity target = this.target;
    // Nulling the target before clearing fields makes a second unbind fail fast instead of
    // silently repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editText = null;
    target.fontRecyclerView = null;
    target.colorRecyclerView = null;
    target.mRemainingCharsTextView = null;
    target.background = null;
    target.alignementSwitch = null;
  }
}
