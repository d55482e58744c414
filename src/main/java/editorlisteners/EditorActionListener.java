package editorlisteners;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import io.valribex.android.app.ui.fragments.onboarding.SignupFragment;

/**
 * Pressing done on the sign-up form's last field validates the form; other actions fall through.
 */
public class EditorActionListener implements TextView.OnEditorActionListener {

    private final SignupFragment fragment;

    public EditorActionListener(SignupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        if (actionId != EditorInfo.IME_ACTION_DONE) {
            return false;
        }
        fragment.validateForm();
        return true;
    }
}
