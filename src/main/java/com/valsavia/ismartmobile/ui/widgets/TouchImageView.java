/*
 * Shows a drawable through a matrix built from two parts. baseMatrix fits the intrinsic image into
 * the view and is rebuilt when the size or drawable changes; zoomMatrix holds the user's scale and
 * pan on top of that fit. Pinch, double tap and drag each edit zoomMatrix and then call
 * applyMatrix. applyMatrix combines the two matrices, shifts the result to keep the picture in
 * view and writes that shift back into zoomMatrix, so later gestures start from the corrected
 * position.
 */
package com.valsavia.ismartmobile.ui.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image view of the big-image screen: the picture is fitted and centred, a pinch zooms it
 * (1x to 4x), a double tap toggles between 2x and the fitted size, and a drag pans the zoomed
 * picture within the view.
 */
public class TouchImageView extends AppCompatImageView {
    private static final float MAX_ZOOM = 4f;
    /**
     * Maps intrinsic image pixels to the centred, fitted rectangle; only fitImage sets it.
     */
    private Matrix baseMatrix;
    /**
     * Applied after baseMatrix in view pixels; its x scale is the zoom relative to the fit.
     */
    private Matrix zoomMatrix;
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;

    public TouchImageView(Context context) {
        super(context);
        init(context);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TouchImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        baseMatrix = new Matrix();
        zoomMatrix = new Matrix();
        // The MATRIX scale type makes the view draw with the matrix given to setImageMatrix
        // instead of scaling the image itself.
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoom(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (getZoom() > 1f) {
                    // Reset drops both scale and pan; applyMatrix then re-centres the fitted
                    // picture.
                    zoomMatrix.reset();
                    applyMatrix();
                } else {
                    zoom(2f, e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Distances are the finger's last movement, negated so the picture follows the
                // finger; applyMatrix pulls it back if an edge would leave a gap.
                zoomMatrix.postTranslate(-distanceX, -distanceY);
                applyMatrix();
                return true;
            }
        });
        fitImage();
    }

    /**
     * The current zoom over the fitted size, 1 when not zoomed.
     */
    public float getZoom() {
        float[] values = new float[9];
        zoomMatrix.getValues(values);
        // Holds because zoomMatrix only gets uniform scales and translations, so MSCALE_X equals
        // the scale on both axes.
        return values[Matrix.MSCALE_X];
    }

    private void zoom(float factor, float focusX, float focusY) {
        float current = getZoom();
        // The limit applies to the resulting zoom, not to each step: at 3.5x a factor of 1.5 gives
        // 4x, so the ratio applied is 4 / 3.5, about 1.14.
        float target = Math.max(1f, Math.min(MAX_ZOOM, current * factor));
        zoomMatrix.postScale(target / current, target / current, focusX, focusY);
        applyMatrix();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // Called by the super constructor before init() has made the matrices.
        if (zoomMatrix != null) {
            zoomMatrix.reset();
            fitImage();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The fit depends on the view size, so it is rebuilt here; zoomMatrix keeps its scale and
        // pan.
        fitImage();
    }

    private void fitImage() {
        Drawable drawable = getDrawable();
        // Before layout, or for drawables without an intrinsic size, there is nothing to fit and
        // the matrices are left as they are.
        if (drawable == null || getWidth() == 0 || getHeight() == 0
                || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        RectF src = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        RectF dst = new RectF(0, 0, getWidth(), getHeight());
        baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
        applyMatrix();
    }

    /**
     * Keeps the zoomed picture on screen: centred along a side where it is smaller than the view,
     * otherwise with no gap at the edges.
     */
    private void applyMatrix() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        // baseMatrix first, then zoomMatrix, so zoom and pan act in view pixels on the fitted
        // image.
        Matrix matrix = new Matrix(baseMatrix);
        matrix.postConcat(zoomMatrix);
        RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        matrix.mapRect(rect);
        float dx = offset(rect.left, rect.right, getWidth());
        float dy = offset(rect.top, rect.bottom, getHeight());
        // The correction also goes into zoomMatrix, so the stored pan never moves past the edges.
        zoomMatrix.postTranslate(dx, dy);
        matrix.postTranslate(dx, dy);
        setImageMatrix(matrix);
    }

    /**
     * Finds the shift needed along one axis. A span no wider than size is centred: 0 to 200 in 300
     * gives 50. A wider span is moved so it starts at or before 0 and ends at or after size: 50 to
     * 450 in 300 gives -50.
     */
    private static float offset(float start, float end, int size) {
        if (end - start <= size) {
            return (size - (end - start)) / 2f - start;
        }
        if (start > 0) {
            return -start;
        }
        if (end < size) {
            return size - end;
        }
        return 0;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // Always consumed, so both detectors see the whole gesture from its down event.
        return true;
    }
}
