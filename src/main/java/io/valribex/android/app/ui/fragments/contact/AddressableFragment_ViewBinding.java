/*
 * Binds the contact form's views into an AddressableFragment: the constructor looks up each id
 * under the given root view and assigns the view to the matching fragment field. Butterknife's
 * findRequiredViewAsType throws when an id is missing or its view has another type, and the quoted
 * field name goes into that message, so a layout change shows up as soon as the binding is built.
 * unbind does nothing, so the fields keep their views afterwards.
 */
package io.valribex.android.app.ui.fragments.contact;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.google.android.material.textfield.TextInputLayout;
import com.hbb20.CountryCodePicker;

import io.valribex.android.R;

public class AddressableFragment_ViewBinding implements Unbinder {
    public AddressableFragment_ViewBinding(AddressableFragment addressableFragment, View view) {
        // The text fields are bound as TextInputLayout wrappers, so code that reads or sets their
        // text goes through getEditText().
        addressableFragment.mEtName = Utils.findRequiredViewAsType(view, R.id.et_name, "field 'mEtName'", TextInputLayout.class);
        addressableFragment.mEtPostalAddress = Utils.findRequiredViewAsType(view, R.id.et_postal_address, "field 'mEtPostalAddress'", TextInputLayout.class);
        addressableFragment.mEtPostalAddressSecond = Utils.findRequiredViewAsType(view, R.id.et_postal_address_second, "field 'mEtPostalAddressSecond'", TextInputLayout.class);
        addressableFragment.mEtPostalCode = Utils.findRequiredViewAsType(view, R.id.et_postal_code, "field 'mEtPostalCode'", TextInputLayout.class);
        addressableFragment.mEtState = Utils.findRequiredViewAsType(view, R.id.et_state, "field 'mEtState'", TextInputLayout.class);
        addressableFragment.mEtCity = Utils.findRequiredViewAsType(view, R.id.et_city, "field 'mEtCity'", TextInputLayout.class);
        addressableFragment.countryPicker = Utils.findRequiredViewAsType(view, R.id.country_picker, "field 'countryPicker'", CountryCodePicker.class);
        addressableFragment.mBtnDelete = Utils.findRequiredViewAsType(view, R.id.btn_delete, "field 'mBtnDelete'", Button.class);
        // The autocomplete button is the view with id find_place_button, whose name differs from
        // the field's.
        addressableFragment.mBtnAutocomplete = Utils.findRequiredViewAsType(view, R.id.find_place_button, "field 'mBtnAutocomplete'", Button.class);
        addressableFragment.mBirthday = Utils.findRequiredViewAsType(view, R.id.birthday, "field 'mBirthday'", TextInputLayout.class);
        addressableFragment.contactGroupsContainer = Utils.findRequiredViewAsType(view, R.id.contact_groups_container, "field 'contactGroupsContainer'", ViewGroup.class);
        addressableFragment.contactGroupsList = Utils.findRequiredViewAsType(view, R.id.contact_groups_list, "field 'contactGroupsList'", RecyclerView.class);
    }

    @Override
    public void unbind() {
    }
}
