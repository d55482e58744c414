/*
 * Forwards a long press on a page's layout component to the adapter's component-pressed listener.
 * It passes the page position, the component, its view, and the customization stored under the
 * component's key in that page's layout item.
 */
package app.ixritra.ui;

import android.view.View;

import io.valribex.android.app.iguane.models.Component;
import io.valribex.android.app.iguane.views.LayoutView;
import io.valribex.android.app.ixritra.model.PageViewItem;

public final class PageViewListener implements LayoutView.OnComponentLongPressedListener {
    public final IxritraPagesAdapter checker;
    /**
     * Captured when the listener is created; it is not updated if the page later moves.
     */
    public final int position;
    public final PageViewItem pageItem;

    public PageViewListener(IxritraPagesAdapter checker, int position, PageViewItem pageViewItem) {
        this.checker = checker;
        this.position = position;
        this.pageItem = pageViewItem;
    }

    /** A long-pressed component hands its customization on, so a placed photo can be dragged. */
    @Override
    public void onComponentLongPressed(Component component, View view) {
        checker.getComponentPressedListener().onCustomizationSet(position, component, view,
                pageItem.getLayoutViewItem().getCustomizations().get(component.getKey()));
    }
}
