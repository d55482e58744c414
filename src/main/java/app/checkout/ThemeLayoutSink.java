/*
 * Callback contract with three no-result hooks, one receiving a TargetState.
 */
package app.checkout;

import io.valribex.android.app.creation.model.TargetState;

public interface ThemeLayoutSink {
  void onNext();
  void onTargetChanged(TargetState state);
  void onFinish();
}
