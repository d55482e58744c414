/*
 * Creates the drawing screen's holder from activity_drawing. inflate builds the view tree without
 * a parent, and the private constructor reads the canvas, the colour list, the clear, cancel and
 * done views, the signatures row and its count out of it by id. The root is a LinearLayout, and
 * layout is a separate field found by its own id.
 */
package io.valribex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import io.valribex.android.R;
import io.valribex.android.externals.com.rm.freedrawview.FreeDrawView;

/**
 * Holds the drawing screen: the canvas in its frame, the colours, and the clear, erase, my
 * signatures and done buttons.
 */
public final class ActivityDrawingBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;
  @NonNull public final ConstraintLayout layout;
  @NonNull public final FreeDrawView drawView;
  @NonNull public final RecyclerView recyclerviewSignatureColors;
  @NonNull public final View clear;
  @NonNull public final View cancel;
  @NonNull public final View done;
  @NonNull public final LinearLayout mySignatures;
  @NonNull public final TextView signaturesCount;

  private ActivityDrawingBinding(@NonNull LinearLayout rootView) {
    // Each lookup searches the root's tree once, when the holder is built, and the fields are
    // never refreshed. A view added later under one of these ids is not picked up.
    this.rootView = rootView;
    this.layout = rootView.findViewById(R.id.layout);
    this.drawView = rootView.findViewById(R.id.draw_view);
    this.recyclerviewSignatureColors = rootView.findViewById(R.id.recyclerview_signature_colors);
    this.clear = rootView.findViewById(R.id.clear);
    this.cancel = rootView.findViewById(R.id.cancel);
    this.done = rootView.findViewById(R.id.done);
    this.mySignatures = rootView.findViewById(R.id.my_signatures);
    this.signaturesCount = rootView.findViewById(R.id.signatures_count);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDrawingBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing null as parent means the root gets no LayoutParams from its layout_ attributes until
    // it is attached. The root must be a LinearLayout for the cast to succeed.
    return new ActivityDrawingBinding(
        (LinearLayout) inflater.inflate(R.layout.activity_drawing, null, false));
  }
}
