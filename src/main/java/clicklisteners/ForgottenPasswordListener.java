/*
 * Handles the log-in screen's forgotten-password tap. It checks the e-mail field and shows an
 * inline error and stops if the address is invalid. Otherwise it sends the address to loginService
 * on the io scheduler and shows a toast on the main thread for success or failure.
 */
package clicklisteners;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.google.android.material.textfield.TextInputLayout;

import app.api.ApiClient;
import app.api.ApiUtils;
import forms.DensityUtils;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.valribex.android.R;
import io.valribex.android.app.data.model.ResetInstructionsData;
import io.valribex.android.app.data.model.ResetInstructionsRequest;
import io.valribex.android.app.ui.fragments.onboarding.LoginFragment;

/**
 * "Forgotten password" on the log-in screen: asks the backend to e-mail the reset instructions to
 * the address typed in the form.
 */
public class ForgottenPasswordListener implements View.OnClickListener {

    private final LoginFragment fragment;

    public ForgottenPasswordListener(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        TextInputLayout emailField = fragment.requireView().findViewById(R.id.et_email);
        // Clears the previous error first, so a valid retry no longer shows the old message.
        emailField.setError(null);
        if (!DensityUtils.isValidEmail(emailField)) {
            emailField.setError(fragment.getString(R.string.email_error));
            return;
        }
        // The toasts use the application context: the answer may come after the screen is gone.
        Context context = fragment.requireContext().getApplicationContext();
        // Each answer goes through ApiClient.requireSuccess before the success toast; any error
        // along the chain instead shows the message whose id ApiUtils.getErrorStringId picks for
        // it.
        fragment.loginService
                .askResetInstructions(new ResetInstructionsRequest(new ResetInstructionsData(DensityUtils.getText(emailField))))
                .map(ApiClient::requireSuccess)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        response -> Toast.makeText(context, R.string.reset_password_sent, Toast.LENGTH_LONG).show(),
                        error -> Toast.makeText(context, ApiUtils.getErrorStringId(error), Toast.LENGTH_LONG).show());
    }
}
