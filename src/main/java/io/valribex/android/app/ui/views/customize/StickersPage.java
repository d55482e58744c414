/*
 * A RelativeLayout that inflates its own layout, binds its RecyclerView and shows one sticker page
 * in a three-column grid. Each constructor calls init, so the recycler view and its grid manager
 * are ready before setStickerPage builds an adapter for it. Sticker taps go through that adapter
 * to whatever listener is stored on the page when the tap happens.
 */
package io.valribex.android.app.ui.views.customize;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.valribex.android.R;
import io.valribex.android.app.adapter.customize.StickersAdapter;
import io.valribex.android.app.managers.StickersManager;

public class StickersPage extends RelativeLayout {
    @BindView(R.id.customize_sticker_recycler_view) RecyclerView recyclerView;

    private StickersAdapter.OnStickerChooseListener stickerChooseListener;

    public void setStickerChooseListener(StickersAdapter.OnStickerChooseListener stickerChooseListener) {
        this.stickerChooseListener = stickerChooseListener;
    }

    public void setStickerPage(StickersManager.Page stickerPage) {
        // The lambda reads the field at tap time, so a listener set or replaced after
        // setStickerPage still gets the taps, and taps are dropped while it is null.
        StickersAdapter adapter = new StickersAdapter(stickerPage, sticker -> {
            if (stickerChooseListener != null)
                stickerChooseListener.onStickerSelected(sticker);
        });
        recyclerView.setAdapter(adapter);
    }

    public StickersPage(Context context) {
        super(context);
        init();
    }

    public StickersPage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public StickersPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_stickers_page, this, true);
        // Binding has to follow inflation, because the recycler view is looked up among the
        // children that inflate has just attached to this layout.
        ButterKnife.bind(this);
        GridLayoutManager lm = new GridLayoutManager(getContext(), 3);
        recyclerView.setLayoutManager(lm);
    }
}
