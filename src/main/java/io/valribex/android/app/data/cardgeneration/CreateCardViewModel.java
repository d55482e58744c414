/*
 * Takes a one-time snapshot of how a photo is framed inside a layout zone. It records the
 * source-image coordinates at the zoom view's corners and the view's zoom state, along with the
 * zone's angle, canvas origin, size and rotation offsets. Everything is read in the constructor
 * and only getters follow, so the values reflect the view and zone at the moment of construction.
 */
package io.valribex.android.app.data.cardgeneration;

import android.graphics.Point;
import android.graphics.PointF;

import com.davemorrissey.labs.subscaleview.ImageViewState;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import io.valribex.android.app.data.themes.LayoutZone;
import io.valribex.android.app.utils.CGSize;

public class CreateCardViewModel {


  private PointF startPoint;
  private PointF endPoint;
  private ImageViewState state;
  private Point cardBackgroundOrigin;
  private CGSize cardBackgroundSize;
  private float rotation;
  private double rotationTranslateX;
  private double rotationTranslateY;
  private ViewPhotoObject viewPhotoObject;

  public CreateCardViewModel(ViewPhotoObject viewPhotoObject, SubsamplingScaleImageView photoZoomView, LayoutZone zone) {
    this.viewPhotoObject = viewPhotoObject;
    // Mapping the view's top-left and bottom-right corners into source-image pixels makes
    // startPoint and endPoint bound the part of the photo that is visible.
    this.startPoint = photoZoomView.viewToSourceCoord(0,0);
    this.endPoint = photoZoomView.viewToSourceCoord(photoZoomView.getWidth(), photoZoomView.getHeight());
    this.state = photoZoomView.getState();
    this.rotation = (float) zone.getAngle();
    // The canvas origin is cast to int, which truncates it, so an x of 12.7 is stored as 12.
    this.cardBackgroundOrigin = new Point((int)zone.getCanvasTopLeft().x,(int) zone.getCanvasTopLeft().y);
    this.cardBackgroundSize = new CGSize((float) zone.getWidth(), (float) zone.getHeight());
    this.rotationTranslateX = zone.getRotationOffsetX();
    this.rotationTranslateY = zone.getRotationOffsetY();
  }

  public ViewPhotoObject getViewPhotoObject() {
    return viewPhotoObject;
  }

  public PointF getStartPoint() {
    return startPoint;
  }

  public PointF getEndPoint() {
    return endPoint;
  }

  public ImageViewState getState() {
    return state;
  }

  public Point getCardBackgroundOrigin() {
    return cardBackgroundOrigin;
  }

  public CGSize getCardBackgroundSize() {
    return cardBackgroundSize;
  }

  public double getRotationTranslateX() {
    return rotationTranslateX;
  }

  public double getRotationTranslateY() {
    return rotationTranslateY;
  }

  public float getRotation() {
    return rotation;
  }
}
