package base;

import io.valribex.android.app.ui.fragments.common.BaseFragment;

/**
 * A form screen: while a request runs the host activity's UI is locked, and the activity's lock
 * hooks disable the form's inputs, then enable them again.
 */
public class BaseContactFragment extends BaseFragment {

    public void showLoading() {
        lockUI();
    }

    public void hideLoading() {
        unlockUI();
    }

    @Override
    public void onLockUI() {
        disableInputs();
    }

    @Override
    public void onUnlockUI() {
        enableInputs();
    }

    /**
     * Screens with inputs override both.
     */
    public void enableInputs() {
    }

    public void disableInputs() {
    }
}
