/*
 * Runs the profile screen: the user's stamp image, currency and language labels, profile and
 * password editing, sign-out and account deletion. A tap on the stamp or its button goes through
 * requestMediaPermission, which opens the photo options, asks for the media permission, or sends
 * the user to the app settings. showPhotoOptions then starts the crop launcher or opens the stamp
 * context menu. Whether the stamp file exists decides both whether that menu is registered and
 * whether a tap goes straight to cropping. The observed user fills the labels, and the loading
 * LiveData reports the deletion outcome, which leads to logout or a toast.
 */
package app.dialogs

import analytics.CompositeTracker
import android.app.ProgressDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.ContextMenu
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import app.geometry.PreferenceStore
import app.geometry.StampFiles
import app.geometry.formatCurrencyName
import app.geometry.getAppContext
import app.adapters.ActionClickListener
import app.offers2.ResultCallbackJob
import app.offers2.SubscriptionViewModel
import app.session.LogoutTask
import app.session.UserRepository
import com.canhub.cropper.CropImageOptions
import com.google.android.gms.auth.api.identity.Identity
import com.google.android.material.snackbar.Snackbar
import crop.CropContract
import crop.CropRequest
import fenlerix.LanguageClickListener
import app.jalrelix.adapter.IndexedClickListener
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import io.valribex.android.app.ui.activities.settings.ChangePasswordActivity
import io.valribex.android.app.ui.activities.settings.ChangeProfileActivity
import io.valribex.android.R
import io.valribex.android.app.user.data.User
import io.valribex.android.databinding.FragmentProfileBinding
import java.util.Locale
import viewbinding.viewBinding
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class ProfileFragment : Fragment(R.layout.fragment_profile) {

    val binding by viewBinding(FragmentProfileBinding::bind)

    val viewModel: SubscriptionViewModel by viewModels()

    /**
     * Registered while the fragment is being constructed, because AndroidX requires result
     * launchers to be registered before the fragment is created; cropped results go to
     * CropResultListener.
     */
    val cropLauncher =
        registerForActivityResult(CropContract(), CropResultListener(this))

    /**
     * Grant results go to onPermissionResult.
     */
    val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission(), ::onPermissionResult)

    /**
     * False until the first permission request from this fragment instance, so a missing rationale
     * before that point means "never asked" rather than "denied for good".
     */
    var permissionRequested = false

    // Clears the local session and signs out of Google Identity.
    fun logout() {
        val onLogoutAction = LogoutCallback(this)
        val repository: UserRepository = viewModel.userService
        // The tracker is reset before the logout task starts.
        CompositeTracker.reset()
        // GlobalScope is not cancelled with the fragment, so the logout task keeps running even if
        // the screen goes away.
        GlobalScope.launch { LogoutTask(repository, true, onLogoutAction).run() }
        val context = getAppContext(viewModel)
        Identity.getSignInClient(context).signOut()
    }

    fun showPhotoOptions() {
        // With no stamp file there is nothing to delete, so the crop flow opens directly;
        // otherwise the context menu offers a new photo or deletion.
        if (!StampFiles.getUserStampFile(requireActivity()).exists()) {
            startImageCrop()
        } else {
            // openContextMenu only shows a menu if registerPhotoContextMenu registered the view,
            // which onResume does before the user can tap.
            requireActivity().openContextMenu(binding.profileStamp)
        }
    }

    /**
     * Keeps the context-menu registration in step with whether the stamp file exists; onResume
     * calls it, so stamps saved or removed while away are picked up.
     */
    fun registerPhotoContextMenu() {
        if (StampFiles.getUserStampFile(requireActivity()).exists()) {
            registerForContextMenu(binding.profileStamp)
        } else {
            unregisterForContextMenu(binding.profileStamp)
        }
    }

    fun updateCurrency(currency: String) {
        val ctx = requireContext()
        // The dialog is indeterminate and not cancelable, so it blocks the screen until the
        // callback dismisses it.
        val dialog = ProgressDialog.show(ctx,
            ctx.getString(R.string.loading),
            ctx.getString(
                R.string.profile_currency_update_in_progress,
                formatCurrencyName(currency)),
            true,
            false)
        // On success the callback only dismisses the dialog; on error it also shows a red snackbar
        // whose retry repeats the whole update with the same currency.
        val callback = { error: Throwable? ->
            dialog.dismiss()
            if (error != null) {
                Snackbar.make(requireActivity().findViewById<View>(android.R.id.content),
                    R.string.error_updating_profile, Snackbar.LENGTH_LONG,
                ).apply {
                    view.backgroundTintList = ColorStateList.valueOf(
                        ContextCompat.getColor(requireContext(), R.color.redDark))
                    setAction(R.string.retry) { updateCurrency(currency) }
                }.show()
            }
        }
        // The update itself is delegated to ResultCallbackJob, which is handed the callback, the
        // view model and the currency.
        viewModel.viewModelScope.launch { ResultCallbackJob(callback, viewModel, currency) }
    }

    /**
     * All three stamp menu ids are consumed and return true; any other id is passed to super.
     */
    override fun onContextItemSelected(item: MenuItem): Boolean {
        when(item.itemId) {
            R.id.menu_new_photo -> {
                startImageCrop()
            }
            R.id.menu_delete_photo -> {
                val stamp = StampFiles.getUserStampFile(requireContext())
                if (stamp.exists()) {
                    stamp.delete()
                }
                // The image is reloaded after deletion, but the context menu stays registered
                // until the next onResume.
                binding.profileStamp.setImageDrawable(StampFiles.loadUserStamp(requireActivity()))
            }
            R.id.menu_cancel -> {
            }
            else -> {
                return super.onContextItemSelected(item)
            }
        }

        return true
    }

    override fun onCreateContextMenu(
        menu: ContextMenu,
        v: View,
        menuInfo: ContextMenu.ContextMenuInfo?,
    ) {
        super.onCreateContextMenu(menu, v, menuInfo)
        requireActivity().menuInflater.inflate(R.menu.menu_stamp, menu)
    }

    override fun onResume() {
        super.onResume()
        binding.profileStamp.setImageDrawable(StampFiles.loadUserStamp(requireActivity()))
        registerPhotoContextMenu()

        // Android 13 (API 33) and later use READ_MEDIA_IMAGES and older versions use
        // WRITE_EXTERNAL_STORAGE; requestMediaPermission makes the same choice, so the two must
        // stay in sync.
        val permission = if (Build.VERSION.SDK_INT >= 33) {
            "android.permission.READ_MEDIA_IMAGES"
        } else {
            "android.permission.WRITE_EXTERNAL_STORAGE"
        }
        // The hint is only hidden here, never shown again, so it reappears only with a fresh view.
        if (ContextCompat.checkSelfPermission(requireContext(), permission) == PackageManager.PERMISSION_GRANTED) {
            binding.writePermissionText.visibility = View.GONE
            binding.changeStampButton.setText(R.string.profile_change_stamp)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A null user is ignored. Each emitted user resets the labels and replaces both click
        // listeners.
        viewModel.observeUser().observe(viewLifecycleOwner) { user: User? ->
            user?.run {
                binding.currencyButtonText.text = formatCurrencyName(currency)
                // The stored language code, or the device language when none is stored, is shown
                // by name; for example, "fr" appears as "French" under an English locale.
                binding.languageButtonText.text =
                    Locale(PreferenceStore.getStringPref(requireContext(), "UserDefaults:themeLanguage", null) ?: Locale.getDefault().language)
                        .displayLanguage

                binding.currencyButtonLayout.setOnClickListener(IndexedClickListener(1, this@ProfileFragment, this))
                binding.deleteAccountLayout.setOnClickListener(ActionClickListener(2, this@ProfileFragment, this))
            }
        }

        // Any value hides the spinner. True means deletion succeeded and the user is logged out;
        // false or null shows the retry toast.
        viewModel.loading.observe(viewLifecycleOwner) { deleteSuccessful ->
            binding.deleteAccountLoading.visibility = View.GONE
            if (deleteSuccessful == true) {
                logout()
            } else {
                Toast.makeText(context, R.string.error_try_again, Toast.LENGTH_SHORT).show()
            }
        }

        binding.profileStamp.setOnClickListener { requestMediaPermission() }
        binding.changeStampButton.setOnClickListener { requestMediaPermission() }
        binding.userInfoButton.setOnClickListener { startActivity(Intent(requireActivity(), ChangeProfileActivity::class.java)) }
        binding.passwordButton.setOnClickListener { startActivity(Intent(requireActivity(), ChangePasswordActivity::class.java)) }
        binding.languageButtonLayout.setOnClickListener(LanguageClickListener(2, this))
        binding.logoutLayout.setOnClickListener {
            // Sign-out needs confirmation; only the positive button logs out.
            MaterialAlertDialogBuilder(requireActivity(), 0)
                .setTitle(R.string.to_disconnect)
                .setMessage(R.string.profile_signout_confirm)
                .setPositiveButton(R.string.to_disconnect, ReloadDialogListener(this))
                .setNegativeButton(R.string.cancel, null)
                .show()
        }
    }

    /**
     * Example: on the first tap without the grant, permissionRequested is false, so the system
     * dialog opens. After a denial, a second tap asks again if a rationale is suggested; if none
     * is suggested, it opens the app settings instead.
     */
    fun requestMediaPermission() {
        val permission = if (Build.VERSION.SDK_INT >= 33) {
            "android.permission.READ_MEDIA_IMAGES"
        } else {
            "android.permission.WRITE_EXTERNAL_STORAGE"
        }
        if (ContextCompat.checkSelfPermission(requireContext(), permission) == PackageManager.PERMISSION_GRANTED) {
            showPhotoOptions()
        } else {
            if (permissionRequested && !shouldShowRequestPermissionRationale(permission)) {
                // The permission was denied for good, so send the user to the app settings.
                val uri = Uri.Builder().scheme("package").opaquePart("io.valribex.android").build()
                startActivity(Intent("android.settings.APPLICATION_DETAILS_SETTINGS", uri))
            } else {
                permissionRequested = true
                permissionLauncher.launch(permission, null)
            }
        }
    }

    /**
     * A denial, or a null result, does nothing.
     */
    private fun onPermissionResult(result: Boolean?) {
        if (result == true) {
            showPhotoOptions()
        }
    }

    fun startImageCrop() {
        // The crop is locked to a 183:240 aspect ratio and offers the gallery but not the camera.
        cropLauncher.launch(CropRequest(CropImageOptions().apply {
            aspectRatioX = 183
            aspectRatioY = 240
            fixAspectRatio = true
            imageSourceIncludeGallery = true
            imageSourceIncludeCamera = false
            activityMenuIconColor = requireContext().getColor(R.color.blue)
            toolbarColor = requireContext().getColor(R.color.blue)
        }
        ), null)
    }

    companion object
}
