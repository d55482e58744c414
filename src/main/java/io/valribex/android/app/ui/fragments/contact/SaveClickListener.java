package io.valribex.android.app.ui.fragments.contact;

import android.content.DialogInterface;

import app.contacts.ui.ContactCallbackRunnable;
import contacts.ContactNoOpConsumer;
import contacts.ContactRequestMapper;
import contacts.ContactResultHandler;

import observers.ScheduledDisposable;

import reactive.SingleSource;

import rxschedulers.IoScheduler;

import singles.CallbackSingle;
import singles.ObserveOnSingle;

import uischedulers.MainThreadSchedulers;

import app.geometry.ViewUtils;

public final class SaveClickListener implements DialogInterface.OnClickListener {
    public final AddressableFragment fragment;

    public SaveClickListener(AddressableFragment addressableFragment) {
        this.fragment = addressableFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // This handler deletes the current addressable by its id.
        int i2 = AddressableFragment.NO_FLAGS;
        AddressableFragment addressableFragment = this.fragment;
        // Marks the delete as in progress before the request is built.
        addressableFragment.setDeleteInProgress(true);
        ViewUtils.hideKeyboard(addressableFragment.getActivity(), addressableFragment.mEtName);
        // The call runs on the IO scheduler, and results come back on the main thread, where the
        // views are touched.
        ObserveOnSingle request = addressableFragment.apiService.deleteAddressable(addressableFragment.addressable.getId()).map(new ContactRequestMapper()).subscribeOn(IoScheduler.INSTANCE).observeOn(MainThreadSchedulers.mainThread());
        ContactCallbackRunnable callback = new ContactCallbackRunnable(addressableFragment);
        SingleSource single = new CallbackSingle<>(request, callback);
        ContactNoOpConsumer resultConsumer = new ContactNoOpConsumer();
        ContactResultHandler resultHandler = new ContactResultHandler(addressableFragment);
        ScheduledDisposable observer = new ScheduledDisposable<>(resultConsumer, resultHandler);
        single.subscribe(observer);
        // Kept in the fragment's disposables so it is disposed along with them.
        addressableFragment.disposables.add(observer);
        // The dialog closes at once, while the delete carries on through the subscription.
        dialogInterface.cancel();
    }
}
