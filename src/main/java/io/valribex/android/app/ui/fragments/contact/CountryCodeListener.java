/*
 * Copies the country chosen in AddressableFragment's picker into the fragment's countryCode field
 * on each change.
 */
package io.valribex.android.app.ui.fragments.contact;

import com.hbb20.CountryCodePicker;

public final class CountryCodeListener implements CountryCodePicker.OnCountryChangeListener {
    public final AddressableFragment fragment;

    public CountryCodeListener(AddressableFragment addressableFragment) {
        this.fragment = addressableFragment;
    }

    @Override
    public final void onCountrySelected() {
        AddressableFragment addressableFragment = this.fragment;
        // Reads the name code from the picker at the moment of the change, so countryCode always
        // follows the latest choice.
        addressableFragment.countryCode = addressableFragment.countryPicker.getSelectedCountryNameCode();
    }
}
