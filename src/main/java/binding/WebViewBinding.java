/*
 * Creates a binding for the web_view layout, exposing a Button and a WebView under a
 * ConstraintLayout root. The one-argument inflate delegates to the three-argument one with no
 * parent. That method inflates, optionally attaches, and hands the root to bind, which looks up
 * both children and throws if either is missing.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import io.valribex.android.R;
import views.ViewFinder;

public final class WebViewBinding implements ViewBinding {
    @NonNull
    public final Button button;

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final WebView webView;

    public WebViewBinding(@NonNull ConstraintLayout rootLayout,
            @NonNull Button button, @NonNull WebView webView) {
        this.rootLayout = rootLayout;
        this.button = button;
        this.webView = webView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static WebViewBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and no attachment, the inflated root gets no layout parameters from a
        // parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WebViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.web_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WebViewBinding bind(@NonNull View rootView) {
        int id;
        // In this labelled block, each break leaves id set to the lookup that failed. For example,
        // a missing web_view breaks with id equal to R.id.web_view, and the code after the block
        // reports that ID.
        missingId: {
            id = R.id.button;
            Button button = ViewFinder.findChildViewById(id, rootView);
            if (button == null) {
                break missingId;
            }
            id = R.id.web_view;
            WebView webView = ViewFinder.findChildViewById(id, rootView);
            if (webView == null) {
                break missingId;
            }
            return new WebViewBinding((ConstraintLayout) rootView, button, webView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
