/*
 * Builds the text editor's holder from activity_text_input. inflate creates the tree without a
 * parent, and the constructor fetches the input field, the line count, the list and its container,
 * done, and each section's container and button. list and colorList both hold one RecyclerView, so
 * whichever adapter or layout manager is set last through either field is the one shown.
 */
package io.valribex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import io.valribex.android.R;

/**
 * Holds the text editor: the field, its line count, the font, colour and alignment buttons with
 * their sections, and the list of choices they open.
 */
public final class ActivityTextInputBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;
  @NonNull public final EditText textInput;
  @NonNull public final TextView linesCount;
  @NonNull public final View listContainer;
  @NonNull public final RecyclerView list;
  @NonNull public final RecyclerView colorList;
  @NonNull public final View done;
  @NonNull public final View editorContainer;
  @NonNull public final View fontsContainer;
  @NonNull public final View fontsButton;
  @NonNull public final View colorsContainer;
  @NonNull public final View colorsButton;
  @NonNull public final View alignmentsContainer;
  @NonNull public final View alignmentsButton;

  private ActivityTextInputBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    // The lookups run once, here, on the inflated root, and the fields keep these views for the
    // holder's lifetime.
    this.textInput = rootView.findViewById(R.id.text_input);
    this.linesCount = rootView.findViewById(R.id.lines_count);
    this.listContainer = rootView.findViewById(R.id.list_container);
    this.list = rootView.findViewById(R.id.list);
    // The colours and the alignments take turns in the one list.
    this.colorList = this.list;
    this.done = rootView.findViewById(R.id.done);
    this.editorContainer = rootView.findViewById(R.id.editor_container);
    this.fontsContainer = rootView.findViewById(R.id.fonts_container);
    this.fontsButton = rootView.findViewById(R.id.fonts_button);
    this.colorsContainer = rootView.findViewById(R.id.colors_container);
    this.colorsButton = rootView.findViewById(R.id.colors_button);
    this.alignmentsContainer = rootView.findViewById(R.id.alignments_container);
    this.alignmentsButton = rootView.findViewById(R.id.alignments_button);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTextInputBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater returns the layout's own root, which must be a LinearLayout
    // for the cast. No LayoutParams are created for it until it is attached.
    return new ActivityTextInputBinding(
        (LinearLayout) inflater.inflate(R.layout.activity_text_input, null, false));
  }
}
