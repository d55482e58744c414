/*
 * Shows and hides one blocking progress dialog per activity, found through a single fragment tag.
 * waiting adds a WaitingDialogFragment only when no fragment with that tag is found, and
 * hideWaiting flushes pending fragment transactions before and after dismissing it, skipping the
 * flushes once the activity state is saved.
 */
package io.valribex.android.app.utils;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class DialogUtils {

    private static final String TAG_WAITING = "tag:dialogWaiting";

    public static void waiting(FragmentActivity activity, String title) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // An existing dialog under the tag is kept as it is, and its title is not updated.
        if (fragmentManager.findFragmentByTag(TAG_WAITING) == null)
            WaitingDialogFragment.newInstance(title).show(ft, TAG_WAITING);
    }

    public static void hideWaiting(final FragmentActivity activity) {
        // A null activity is accepted and does nothing.
        if (activity == null)
            return;
        final FragmentManager fragmentManager = activity.getSupportFragmentManager();
        // A show requested just before is run first so that its dialog is found here.
        if (!fragmentManager.isStateSaved())
            fragmentManager.executePendingTransactions();
        final DialogFragment dialogFragment = (DialogFragment)fragmentManager.findFragmentByTag(TAG_WAITING);
        // The dialog is dismissed whether or not it has resumed yet.
        // executePendingTransactions removes the tag at once, so a following waiting() call can
        // show a new dialog.
        if (dialogFragment != null) {
            dialogFragment.dismissAllowingStateLoss();
            if (!fragmentManager.isStateSaved())
                fragmentManager.executePendingTransactions();
        }
    }

    public static class WaitingDialogFragment extends DialogFragment {
        private static final String ARG_TITLE = "arg:title";

        /**
         * The title travels in the arguments Bundle so it is still there when the fragment is
         * recreated and onCreateDialog runs again.
         */
        public static WaitingDialogFragment newInstance(String title) {
            WaitingDialogFragment fragment = new WaitingDialogFragment();
            Bundle args = new Bundle();
            args.putString(ARG_TITLE, title);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            String title = getArguments().getString(ARG_TITLE);
            ProgressDialog dialog = new ProgressDialog(getActivity());
            dialog.setMessage(title);
            dialog.setIndeterminate(true);
            // Neither back nor a touch outside closes the dialog, so it stays until hideWaiting
            // dismisses it.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            return dialog;
        }
    }
}
