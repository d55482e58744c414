package binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentContainerView;

public final class FragmentContainerBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    public final FragmentContainerView rootView;

    /**
     * The container is both the only held view and the root returned by getRoot.
     */
    public FragmentContainerBinding(@NonNull FragmentContainerView fragmentContainer) {
        this.rootView = fragmentContainer;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
