package binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class WebViewBinding implements f5.a_2 {
    @NonNull
    public final Button button;

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final WebView webView;

    /**
     * Arguments run rootLayout, button, webView; getRoot returns rootLayout, not the web view.
     */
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
}
