package io.valribex.android.app.ui.fragments.contact;

import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public final class BirthdaySelectionListener implements MaterialPickerOnPositiveButtonClickListener<Object> {
    public final AddressableFragment fragment;

    public BirthdaySelectionListener(AddressableFragment addressableFragment) {
        this.fragment = addressableFragment;
    }

    @Override
    public final void onPositiveButtonClick(Object obj) {
        // The selection arrives as a Long of epoch milliseconds. A null value would throw when
        // unboxed.
        Long l = (Long) obj;
        int i = AddressableFragment.NO_FLAGS;
        AddressableFragment addressableFragment = this.fragment;
        addressableFragment.getClass();
        // The picker's millis are UTC midnight of the picked day; the birthday keeps that day at
        // local midnight, the time zone in which Calendar and DateFormat show it.
        Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        utc.setTime(new Date(l.longValue()));
        Calendar instance = Calendar.getInstance();
        instance.clear();
        instance.set(utc.get(Calendar.YEAR), utc.get(Calendar.MONTH), utc.get(Calendar.DAY_OF_MONTH));
        addressableFragment.birthday = instance;
        addressableFragment.mBirthday.getEditText().setText(DateFormat.getDateInstance().format(addressableFragment.birthday.getTime()));
    }
}
