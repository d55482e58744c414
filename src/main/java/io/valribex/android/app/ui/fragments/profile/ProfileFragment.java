/*
 * Shows and edits the signed-in user's profile settings: the stamp image, display currency and
 * interface language, plus links to the profile and password screens and sign-out. A Realm
 * instance opened in onCreate and closed in onDestroy is shared by every read of the stored user.
 * The stamp flow goes through a storage-permission check, then a context menu or the gallery, then
 * a crop screen, and finally writes the stamp file. Currency and sign-out each wrap a dialog in a
 * Maybe, chain the follow-up call, and keep the Disposable so a repeat tap or onDestroy can cancel
 * it.
 */
package io.valribex.android.app.ui.fragments.profile;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.TaskStackBuilder;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;

import io.valribex.android.R;
import io.valribex.android.app.data.model.User;
import io.valribex.android.app.managers.services.UserManager;
import io.valribex.android.app.services.ApiUtilsKt;
import io.valribex.android.app.services.FeedbackType;
import io.valribex.android.app.ui.activities.onboarding.AuthenticationActivity;
import io.valribex.android.app.ui.activities.settings.ChangePasswordActivity;
import io.valribex.android.app.ui.activities.settings.ChangeProfileActivity;
import io.valribex.android.app.ui.activities.settings.CropActivity;
import io.valribex.android.app.ui.fragments.common.BaseFragment;
import io.valribex.android.app.utils.CurrencyFormatter;
import io.valribex.android.app.utils.DialogUtils;
import io.valribex.android.app.utils.LanguageFormatter;
import io.valribex.android.app.utils.StampUtils;
import io.valribex.android.app.utils.UserDefaults;
import io.reactivex.Maybe;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.realm.Realm;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

public class ProfileFragment extends BaseFragment {

    /**
     * Request codes for two chained activity results: the gallery pick (1) leads to the crop
     * screen (2), whose result is stored as the stamp.
     */
    private static final int REQUEST_CODE_PICK_PHOTO = 1;
    private static final int REQUEST_CODE_CROP_PHOTO = 2;

    @BindView(R.id.profileStamp)
    ImageView stampImage;

    @BindView(R.id.text_currency)
    TextView currencyTextView;

    @BindView(R.id.text_language)
    TextView languageTextView;

    @BindView(R.id.btn_change_stamp)
    Button buttonValidate;

    @BindView(R.id.textPermissionWrite)
    TextView textPermissionWrite;

    /**
     * Held so that a second tap can cancel the pending chain and onDestroy can release it; each
     * stays null until its first tap.
     */
    private Disposable updateCurrencyDisposable;
    private Disposable signOutDisposable;

    /**
     * Open from onCreate to onDestroy, and every user lookup in this fragment reads through it, so
     * none of them may run after onDestroy.
     */
    private Realm realm;


    /* Factory method */
    public static ProfileFragment newInstance() {
        return new ProfileFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        realm = Realm.getDefaultInstance();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_profile, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before updateUI, which writes to the bound views.
        ButterKnife.bind(this, view);
        updateUI();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing on resume picks up changes made in the profile, password, crop or system
        // settings screens launched from here.
        updateUI();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        realm.close();

        if (updateCurrencyDisposable != null)
            updateCurrencyDisposable.dispose();

        if (signOutDisposable != null)
            signOutDisposable.dispose();
    }

    /**
     * Redraws everything from stored state: the current stamp, the stored user's currency, the
     * chosen language, and whether the stamp context menu is registered. When write-storage
     * permission is already granted, it hides the permission notice and restores the normal stamp
     * button label.
     */
    void updateUI() {
        User user = UserManager.Companion.getUser(realm);
        stampImage.setImageDrawable(StampUtils.stampImage(requireActivity()));

        updateDisplayedCurrency(user.getCurrency());
        updateDisplayedLanguage();
        reloadActionMenu();

        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            textPermissionWrite.setVisibility(View.GONE);
            buttonValidate.setText(R.string.profile_change_stamp);
        }
    }

    /* Change Stamp */
    // Click on change stamp button
    @OnClick(R.id.btn_change_stamp)
    void changeStampTapped() {
        // Routes through the dispatcher, which calls onClickOnStampImage at once when storage
        // write permission is held and otherwise requests it first.
        ProfileFragmentPermissionsDispatcher.onClickOnStampImageWithPermissionCheck(this);
    }

    /**
     * With an existing stamp file, opens the context menu (new photo, delete, cancel), which works
     * because reloadActionMenu registers stampImage only in that case. Without a file, it goes
     * straight to the gallery.
     */
    public void onClickOnStampImage() {
        if (StampUtils.currentStampFile(requireActivity()).exists())
            requireActivity().openContextMenu(stampImage);
        else
            displayPhotoGallery();
    }

    public void displayPhotoGallery() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(intent, REQUEST_CODE_PICK_PHOTO);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.menu_stamp, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_new_photo:
                displayPhotoGallery();
                return true;
            // After deleting, StampUtils.stampImage is read again so the view shows whatever it
            // returns without a stamp file. The case then falls through to menu_cancel and also
            // returns true to mark the item handled.
            case R.id.menu_delete_photo:
                StampUtils.removeCurrentStampFile(requireContext());
                stampImage.setImageDrawable(StampUtils.stampImage(requireActivity()));
            case R.id.menu_cancel:
                return true;
            default:
                return super.onContextItemSelected(item);
        }
    }

    /**
     * Keeps context-menu registration in step with whether a stamp file exists; it runs on each UI
     * refresh and after a new stamp is written.
     */
    private void reloadActionMenu() {
        if (StampUtils.currentStampFile(requireActivity()).exists())
            registerForContextMenu(stampImage);
        else
            unregisterForContextMenu(stampImage);
    }

    /**
     * The dispatcher calls this when the permission is refused but can still be asked for again,
     * so it shows the notice and relabels the button to invite a retry.
     */
    void onPermissionDenied() { // permission was not granted
        textPermissionWrite.setVisibility(View.VISIBLE);
        buttonValidate.setText(R.string.authorize_permission_storage);
    }

    /**
     * The dispatcher calls this when the refusal is permanent (no rationale to show), so another
     * request would show no prompt and the app's settings page is the remaining way to grant it.
     */
    void neverAskWrite() { // permission was not granted
        textPermissionWrite.setVisibility(View.VISIBLE);
        buttonValidate.setText(R.string.authorize_permission_storage);

        // Open the app's system settings so the permission can be granted manually
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // Builds "package:io.valribex.android", the Uri form ACTION_APPLICATION_DETAILS_SETTINGS
            // takes.
            Uri uri = new Uri.Builder()
                    .scheme("package")
                    .opaquePart("io.valribex.android")
                    .build();

            startActivity(new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to the dispatcher, which chooses between proceeding, onPermissionDenied
        // and neverAskWrite.
        ProfileFragmentPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, such as a cancelled pick or crop, are ignored. Example: a
        // pick with code 1 and RESULT_OK opens the crop screen, and the crop's result with code 2
        // and a non-null Uri is saved as the stamp.
        if (requestCode == REQUEST_CODE_PICK_PHOTO && resultCode == Activity.RESULT_OK)
            onActivityPickPhotoResult(data);
        else if (requestCode == REQUEST_CODE_CROP_PHOTO && resultCode == Activity.RESULT_OK && data.getData() != null)
            onActivityCroppedPhotoResult(data.getData());
    }

    private void onActivityPickPhotoResult(Intent data) {
        // The picked image's Uri goes to the crop screen, and the stamp is not written until the
        // crop result returns.
        startActivityForResult(CropActivity.newIntent(requireActivity(), data.getData()), REQUEST_CODE_CROP_PHOTO);
    }

    private void onActivityCroppedPhotoResult(Uri data) {
        // The callback receives the written stamp file, decodes it for display, then lets
        // reloadActionMenu register the context menu now that a file exists.
        StampUtils.writeStamp(requireContext(), data, stampFile -> {
            stampImage.setImageBitmap(BitmapFactory.decodeFile(stampFile.getPath()));
            reloadActionMenu();
        });
    }

    /* Change profile */

    @OnClick(R.id.btn_username)
    void changeProfileTapped() {
        startActivity(ChangeProfileActivity.newIntent(requireActivity()));
    }

    @OnClick(R.id.btn_password)
    void changePasswordTapped() {
        startActivity(ChangePasswordActivity.newIntent(requireActivity()));
    }

    @OnClick(R.id.btn_currency)
    void changeCurrencyTapped() {
        // Disposing any earlier chain first means only the latest tap can update the currency.
        if (updateCurrencyDisposable != null) updateCurrencyDisposable.dispose();
        // Cancelling the dialog completes the Maybe empty, so flatMapSingleElement never calls the
        // server and neither callback runs. A chosen code is sent, and the currency in the
        // returned user is what gets shown. Any failure in the chain reaches the error handler,
        // which passes it to the network error helper and shows a toast.
        updateCurrencyDisposable = currencySelectionDialog()
                .flatMapSingleElement(this::updateCurrencyCode)
                .subscribe(
                        this::onCurrencyChanged,
                        error -> {
                            ApiUtilsKt.handleNetworkError(requireActivity(), error, FeedbackType.NONE);
                            Toast.makeText(getActivity(), getString(R.string.error_updating_profile), Toast.LENGTH_LONG).show();
                        }
                );
    }

    /**
     * Prefers the language stored in UserDefaults and falls back to the device locale's language
     * code; for example, with nothing stored on a French device it returns "fr".
     */
    private String getCurrentThemeLanguage() {
        String themeLanguage = UserDefaults.getThemeLanguage();
        if (themeLanguage == null) {
            return Locale.getDefault().getLanguage();
        } else {
            return themeLanguage;
        }
    }

    private void updateDisplayedLanguage() {
        // getDisplayLanguage names the language in the device's default locale, so "fr" shows as
        // "French" on an English device.
        languageTextView.setText(new Locale(getCurrentThemeLanguage()).getDisplayLanguage());
    }

    @OnClick(R.id.btn_language)
    void changeLanguageTapped() {
        new MaterialDialog.Builder(requireActivity())
                .title(R.string.select_theme_language)
                .negativeText(getString(R.string.cancel))
                .items(languageDisplayItems())
                .itemsCallbackSingleChoice(LanguageFormatter.getSelectedLanguageIndex(requireContext(), getCurrentThemeLanguage()), (dialog, view, index, sequence) -> {
                    UserDefaults.updateThemeLanguage(LanguageFormatter.availableLanguagesCodes(requireContext())[index]);
                    updateDisplayedLanguage();
                    return true;
                })
                .onNegative((dialog, action) -> dialog.dismiss())
                .show();
    }

    @OnClick(R.id.btn_logout)
    void signOutTapped() {
        if (signOutDisposable != null) signOutDisposable.dispose();
        // The dialog emits true on confirm and completes empty on cancel, so only a confirmation
        // runs sign-out. toSingleDefault turns the sign-out's completion into the true value that
        // triggers onSignOut.
        signOutDisposable = shouldSignOutDialog()
                .flatMapSingleElement(b -> UserManager.Companion.signOut(requireContext()).toSingleDefault(true))
                .subscribe(this::onSignOut);
    }

    private void onCurrencyChanged(String newCurrencyCode) {
        updateDisplayedCurrency(newCurrencyCode);
    }

    private void onSignOut(Boolean done) {
        // TaskStackBuilder starts the authentication screen as a fresh task that replaces the
        // existing back stack, so Back does not return to the profile.
        TaskStackBuilder.create(requireActivity())
                .addNextIntent(AuthenticationActivity.newIntent(requireActivity()))
                .startActivities();
    }

    private void updateDisplayedCurrency(String currencyCode) {
        currencyTextView.setText(CurrencyFormatter.displayName(currencyCode));
    }

    /**
     * Returns display names in the same order as currencyCodes, so a dialog index selects the code
     * at that same index.
     */
    private String[] currencyDisplayItems(String[] currencyCodes) {
        ArrayList<String> currencies = new ArrayList<>();
        for (String currencyCode : currencyCodes)
            currencies.add(CurrencyFormatter.displayName(currencyCode));
        return currencies.toArray(new String[0]);
    }

    private String[] languageDisplayItems() {
        ArrayList<String> languages = new ArrayList<>();
        for (String languageCode : LanguageFormatter.availableLanguagesCodes(requireContext())) {
            languages.add(new Locale(languageCode).getDisplayLanguage());
        }
        return languages.toArray(new String[0]);
    }

    /* Rx & UI */

    private Single<String> updateCurrencyCode(String currencyCode) {
        // Only the currency argument is set and the other fields are passed as null. The request
        // runs on the io scheduler, and results arrive on the main thread. Because doOnEvent sits
        // after observeOn, the waiting dialog is hidden on the main thread after either success or
        // error.
        return UserManager.Companion.updateProfile(null, null, null, null, currencyCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> DialogUtils.waiting(requireActivity(), getString(R.string.profile_currency_update_in_progress, CurrencyFormatter.displayName(currencyCode))))
                .doOnEvent((user, error) -> DialogUtils.hideWaiting(requireActivity()))
                .map(User::getCurrency);
    }

    private Maybe<String> currencySelectionDialog() {
        // defer with create builds a fresh dialog for each subscription, so each tap shows its
        // own. Picking an item emits that item's code, and the negative button completes the Maybe
        // with no value.
        return Maybe.defer(() -> Maybe.create(emitter -> {
            User user = UserManager.getUser(realm);
            String[] currencyCodes = CurrencyFormatter.availableCurrencyCodes(requireActivity());
            // indexOf gives -1 when there is no stored user or when the user's currency is not
            // among availableCurrencyCodes.
            int selectedIndex = (user != null) ? Arrays.asList(currencyCodes).indexOf(user.getCurrency()) : -1;
            new MaterialDialog.Builder(requireActivity())
                    .title(getString(R.string.profile_select_currency))
                    .negativeText(getString(R.string.cancel))
                    .items(currencyDisplayItems(currencyCodes))
                    .itemsCallbackSingleChoice(selectedIndex, (dialog, view, index, alertDialogItems) -> {
                        String currencyCode = currencyCodes[index];
                        emitter.onSuccess(currencyCode);
                        return true;
                    })
                    .onNegative((dialog, action) -> {
                        dialog.dismiss();
                        emitter.onComplete();
                    })
                    .show();
        }));
    }

    private Maybe<Boolean> shouldSignOutDialog() {
        // Confirm emits true and cancel completes with no value, which tells signOutTapped whether
        // to proceed.
        return Maybe.defer(() -> Maybe.create(emitter -> new MaterialDialog.Builder(requireActivity())
                .content(R.string.profile_signout_confirm)
                .positiveText(R.string.to_disconnect)
                .negativeText(R.string.cancel)
                .onPositive((dialog, action) -> emitter.onSuccess(true))
                .onNegative((dialog, action) -> emitter.onComplete())
                .show()));
    }

}
