/*
 * Wraps a zoomable photo view, a progress indicator and a camera icon in one tile that asks its
 * listener to show a gallery when tapped. When taps are enabled, a touch listener on the photo
 * records where the finger went down and whether a second finger joined. On release it marks a tap
 * as pending only for a one-finger touch that moved no more than 20 pixels on each axis. The
 * gesture detector then calls select once the single tap is confirmed. updatePhoto shows the
 * progress indicator, the loaded image or neither, based on a ViewPhotoObject, and writes the
 * view's state back into that object when the image is ready.
 */
package io.valribex.android.app.widgets;

import android.content.Context;
import android.net.Uri;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import io.valribex.android.R;
import io.valribex.android.app.data.cardgeneration.ViewPhotoObject;
import io.valribex.android.app.data.themes.LayoutZone;

public class PhotoChooserButton extends RelativeLayout {

    public SubsamplingScaleImageView mIvPhoto;
    private float lastDownTouchY;
    private float lastDownTouchX;
    private boolean multiTouch;
    private boolean tapPending;
    private PhotoChooserListener listener;
    View mProgressBar;
    ImageView imageCamera;

    public PhotoChooserListener getListener() {
        return listener;
    }
    public void setListener(PhotoChooserListener listener) {
        this.listener = listener;
    }
    private int mIndex;

    public void setIndex(int index) {
        mIndex = index;
    }

    public int getIndex() {
        return mIndex;
    }
    LayoutZone zone;
    public PhotoChooserButton(Context context, LayoutZone zone, boolean canTake) {
        super(context);
        init(context, canTake);
        this.zone = zone;
    }

    private void init(Context context, boolean canTake) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.layout_photo_chooser_button, this, true);
        mIvPhoto = findViewById(R.id.iv_photo);
        mIvPhoto.setMaxScale(900);
        mProgressBar = findViewById(com.facebook.login.R.id.progress_bar);
        imageCamera = findViewById(R.id.imageCamera);
        if(canTake) {
            // The container and the camera icon use plain click listeners, while the photo goes
            // through the gesture detector so that panning and zooming do not open the gallery.
            findViewById(R.id.photo_container).setOnClickListener(view -> select());
            imageCamera.setOnClickListener(view -> select());
            GestureDetector detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapConfirmed(MotionEvent e) {
                    // A confirmed single tap only acts if ACTION_UP judged it a still, one-finger
                    // touch, and clearing the flag stops it from firing a second time.
                    if (tapPending) {
                        tapPending = false;
                        select();
                    }
                    return true;
                }
            }) {
                @Override
                public boolean onTouchEvent(MotionEvent event) {
                    return super.onTouchEvent(event);
                }
            };
            mIvPhoto.setOnTouchListener((v, event) -> {
                // ACTION_DOWN starts a new gesture, so the flags from the previous gesture are
                // reset here.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    lastDownTouchX = event.getX();
                    lastDownTouchY = event.getY();
                    multiTouch = false;
                    tapPending = false;
                } else if (event.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN) {
                    multiTouch = true;
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    tapPending = !multiTouch && !didUserWasScrollingOrZooming(event);
                }
                // Every event is still passed to the detector so it can recognise taps, and its
                // return value decides whether the event is consumed.
                return detector.onTouchEvent(event);
            });
        } else {
            imageCamera.setVisibility(GONE);
        }
    }

    private boolean didUserWasScrollingOrZooming(MotionEvent event) {
        // The limit is checked on each axis separately, so moving 15 pixels on both x and y (about
        // 21 pixels diagonally) still counts as a tap.
        float scrollThreshold = 20;
        float distDown = Math.abs(lastDownTouchX - event.getX());
        float distPrev = Math.abs(lastDownTouchY - event.getY());
        return distDown > scrollThreshold || distPrev > scrollThreshold;
    }

    /**
     * The listener is notified of the touch first and then asked for the gallery, and both steps
     * do nothing when no listener is set.
     */
    public void select() {
        if (listener != null) {
            listener.photoChooserOnTouch();
        }
        displayLibrary();
    }

    public void displayLibrary() {
        if (listener != null) {
            listener.onPhotoChooserNeedsDisplayGallery();
        }
    }

    public interface PhotoChooserListener {
        void photoChooserOnTouch();
        void onPhotoChooserNeedsDisplayGallery();
    }

    public void rotate() {
        if (mIvPhoto.isReady()) {
            // Adds 90 degrees modulo 360, so 270 wraps to 0, and the call is ignored until the
            // image is ready.
            mIvPhoto.setOrientation((mIvPhoto.getAppliedOrientation() + 90)%360);
        }
    }


    public void updatePhoto(ViewPhotoObject p) {
        // Posting runs the update later on the view's UI thread, after the current message, so
        // callers on other threads do not touch the views directly.
        mIvPhoto.post(() -> {
            if (p.isLoading) {
                mProgressBar.setVisibility(View.VISIBLE);
                mIvPhoto.setVisibility(GONE);
                imageCamera.setVisibility(GONE);
            } else {
                mProgressBar.setVisibility(View.GONE);
                if (p.isLoaded) {
                    imageCamera.setVisibility(GONE);
                    Uri uri = Uri.fromFile(p.mTempPhotoFile);
                    // Passing the saved state restores the zoom and center that the photo had when
                    // it was last shown.
                    mIvPhoto.setImage(ImageSource.uri(uri), p.state);
                    mIvPhoto.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_CROP);
                    mIvPhoto.setVisibility(View.VISIBLE);
                    mIvPhoto.setOnImageEventListener(new SubsamplingScaleImageView.DefaultOnImageEventListener() {
                        @Override
                        public void onReady() {
                            // The state is copied into the object when the image becomes ready, so
                            // the next updatePhoto with the same object restores this framing.
                            p.state = mIvPhoto.getState();
                        }
                    });
                } else {
                    // When the photo is neither loading nor loaded, only the photo is hidden, and
                    // the camera icon keeps whatever visibility it already had.
                    mIvPhoto.setVisibility(View.GONE);
                }
            }
        });

    }

}
