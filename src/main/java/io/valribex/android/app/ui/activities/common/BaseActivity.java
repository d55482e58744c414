/*
 * Tracks every fragment attached to the activity through weak references and uses them to pass a
 * UI lock on to the BaseFragment ones. lockUI and unlockUI set a shared flag, hide or show the
 * action bar's up arrow, have the options menu rebuilt, then call the onLockUI or onUnlockUI hook
 * on each live BaseFragment. While the flag is set the back key is ignored. Tapping the home item
 * finishes the activity.
 */
package io.valribex.android.app.ui.activities.common;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import io.valribex.android.app.application.ValribexApplication;
import io.valribex.android.app.ui.fragments.common.BaseFragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Base Activity
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Weak references let detached fragments be garbage-collected; entries whose fragment is gone
     * are skipped when read, not removed.
     */
    private final List<WeakReference<Fragment>> mFragments = new ArrayList<>();

    @Override
    public void onAttachFragment(Fragment fragment) {
        mFragments.add(new WeakReference<>(fragment));
    }

    /**
     * Returns a new list of only the fragments still reachable, in attach order; changing it
     * leaves the tracked list untouched.
     */
    public List<Fragment> getFragments() {
        List<Fragment> fragments = new ArrayList<>();

        Fragment fragment;
        for (WeakReference<Fragment> weakReference : mFragments) {
            fragment = weakReference.get();
            if (fragment != null) {
                fragments.add(fragment);
            }
        }

        return fragments;
    }

    private ValribexApplication mValribexApplication;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the up arrow; here it closes this activity rather than opening a
        // parent.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private boolean mLockUI;

    @Override
    public void onBackPressed() {
        // While locked the back key is swallowed, so the screen cannot be left until unlockUI
        // clears the flag.
        if (!mLockUI) {
            super.onBackPressed();
        }
    }

    protected void onLockUI() {
        Fragment fragment;
        for (WeakReference<Fragment> weakReference : mFragments) {
            fragment = weakReference.get();
            // Collected references and fragments that are not BaseFragment are skipped, since only
            // BaseFragment has the hooks.
            if (fragment != null && fragment instanceof BaseFragment) {
                ((BaseFragment) fragment).onLockUI();
            }
        }
    }

    protected void onUnlockUI() {
        Fragment fragment;
        for (WeakReference<Fragment> weakReference : mFragments) {
            fragment = weakReference.get();
            if (fragment != null && fragment instanceof BaseFragment) {
                ((BaseFragment) fragment).onUnlockUI();
            }
        }
    }

    public void lockUI() {
        mLockUI = true;
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(false);
        }
        // Invalidating makes the options menu be recreated under the new lock state.
        invalidateOptionsMenu();
        onLockUI();
    }

    public boolean isLockUI() {
        return mLockUI;
    }

    public void unlockUI() {
        mLockUI = false;
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        invalidateOptionsMenu();
        onUnlockUI();
    }
}
