/*
 * Handles a dialog click, whatever the button index, by deleting the fragment's addressable on the
 * server. It flags the delete as in progress, hides the keyboard, and sends deleteAddressable on
 * the io scheduler with its result observed on the main thread.
 */
package io.valribex.android.app.ui.fragments.contact;

import android.content.DialogInterface;

import app.contacts.ui.ContactCallbackRunnable;
import contacts.ContactNoOpConsumer;
import contacts.ContactRequestMapper;
import contacts.ContactResultHandler;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import kotlin.Unit;

import app.geometry.ViewUtils;

public final class SaveClickListener implements DialogInterface.OnClickListener {
    public final AddressableFragment fragment;

    public SaveClickListener(AddressableFragment addressableFragment) {
        this.fragment = addressableFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int i2 = AddressableFragment.NO_FLAGS;
        AddressableFragment addressableFragment = this.fragment;
        addressableFragment.setDeleteInProgress(true);
        ViewUtils.hideKeyboard(addressableFragment.getActivity(), addressableFragment.mEtName);
        Single<Unit> request = addressableFragment.apiService.deleteAddressable(addressableFragment.addressable.getId()).map(new ContactRequestMapper()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        ContactCallbackRunnable callback = new ContactCallbackRunnable(addressableFragment);
        // doOnSuccess runs ContactCallbackRunnable before the no-op consumer; an error skips it
        // and goes to ContactResultHandler.
        Single<Unit> single = request.doOnSuccess(value -> callback.run());
        ContactNoOpConsumer resultConsumer = new ContactNoOpConsumer();
        ContactResultHandler resultHandler = new ContactResultHandler(addressableFragment);
        Disposable observer = single.subscribe(resultConsumer, resultHandler);
        // Registering the subscription in the fragment's disposables ties its lifetime to theirs.
        addressableFragment.disposables.add(observer);
        // The dialog closes at once, without waiting for the request to finish.
        dialogInterface.cancel();
    }
}
