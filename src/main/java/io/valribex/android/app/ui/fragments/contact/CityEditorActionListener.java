/*
 * Handles the IME action of an address field in AddressableFragment, moving focus to the city
 * field on Next.
 */
package io.valribex.android.app.ui.fragments.contact;

import android.view.KeyEvent;
import android.widget.TextView;

public final class CityEditorActionListener implements TextView.OnEditorActionListener {
    public final AddressableFragment fragment;

    public CityEditorActionListener(AddressableFragment addressableFragment) {
        this.fragment = addressableFragment;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        AddressableFragment addressableFragment = this.fragment;
        // 5 is EditorInfo.IME_ACTION_NEXT; returning true consumes it, while any other action
        // returns false so the TextView's default handling runs.
        if (i == 5) {
            addressableFragment.mEtCity.requestFocus();
            return true;
        }
        int i2 = AddressableFragment.NO_FLAGS;
        addressableFragment.getClass();
        return false;
    }
}
