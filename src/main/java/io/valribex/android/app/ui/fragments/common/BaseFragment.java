/*
 * Gives fragments access to the hosting BaseActivity's UI lock, plus empty onLockUI and onUnlockUI
 * hooks that the activity calls on each attached BaseFragment. The cast requires the host to be a
 * BaseActivity.
 */
package io.valribex.android.app.ui.fragments.common;

import androidx.fragment.app.Fragment;

import io.valribex.android.app.ui.activities.common.BaseActivity;

public class BaseFragment extends Fragment {

    public BaseActivity getBaseActivity() {
        return (BaseActivity) getActivity();
    }

    public void lockUI() {
        getBaseActivity().lockUI();
    }

    public void unlockUI() {
        getBaseActivity().unlockUI();
    }

    public boolean isLockUI() {
        return getBaseActivity().isLockUI();
    }

    /* hooks */

    public void onLockUI() {

    }

    public void onUnlockUI() {

    }
}
