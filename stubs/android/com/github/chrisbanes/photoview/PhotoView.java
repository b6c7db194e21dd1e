/*
 * Stand-in for the PhotoView class of the library com.github.chrisbanes:PhotoView, which no package registry
 * serves. Own code: only the members the app calls, doing the real work.
 *
 * An ImageView that fits its drawable in the centre (or fills the view with it: scaleType centerCrop) and lets the user zoom (pinch, double tap) and pan (drag);
 * setRotationBy turns the image about the view centre. getScale and getDisplayRect report the current zoom and
 * where the drawable is drawn.
 */
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

public class PhotoView extends AppCompatImageView {

    private static final float MIN_SCALE = 1f;
    private static final float MAX_SCALE = 3f;

    private final Matrix baseMatrix = new Matrix();
    private final Matrix suppMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private final float[] values = new float[9];
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (scaleDetector.isInProgress()) {
                    return false;
                }
                // Panning has no bound here, so the image can be dragged out of the view; the
                // library's PhotoView keeps it within the view's edges after each change.
                suppMatrix.postTranslate(-distanceX, -distanceY);
                applyMatrix();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Double tap toggles straight between 1 and 3; the library's double tap steps from
                // 1 to a medium scale of 1.75, then to 3, then back to 1.
                float target = getScale() < (MIN_SCALE + MAX_SCALE) / 2 ? MAX_SCALE / getScale() : MIN_SCALE / getScale();
                zoomBy(target, e.getX(), e.getY());
                return true;
            }
        });
    }

    /** How the image sits in the view when not zoomed: CENTER_CROP fills the view, any other fits it in the centre. */
    private ScaleType fit;

    /** Sets the fit of the image (from android:scaleType too); the view itself keeps drawing through its matrix. */
    @Override
    public void setScaleType(ScaleType scaleType) {
        // Every type but CENTER_CROP, MATRIX and FIT_XY included, fits the image in the centre
        // here; the library honours each of the other fits and refuses MATRIX.
        fit = scaleType;
        if (baseMatrix != null) {
            resetMatrix();
        }
    }

    /** Current zoom relative to the fitted image. */
    public float getScale() {
        suppMatrix.getValues(values);
        return (float) Math.sqrt(values[Matrix.MSCALE_X] * values[Matrix.MSCALE_X]
                + values[Matrix.MSKEW_Y] * values[Matrix.MSKEW_Y]);
    }

    /** Where the drawable is drawn in view coordinates, or null without a drawable. */
    public RectF getDisplayRect() {
        Drawable d = getDrawable();
        if (d == null) {
            return null;
        }
        RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        getDrawMatrix().mapRect(rect);
        return rect;
    }

    /** Turns the image by the given degrees about the view centre. */
    public void setRotationBy(float rotationDegree) {
        suppMatrix.postRotate(rotationDegree % 360, getWidth() / 2f, getHeight() / 2f);
        applyMatrix();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        resetMatrix();
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        resetMatrix();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        resetMatrix();
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        boolean changed = super.setFrame(l, t, r, b);
        if (changed) {
            resetMatrix();
        }
        return changed;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getDrawable() == null) {
            return super.onTouchEvent(event);
        }
        if (event.getPointerCount() > 1 || scaleDetector.isInProgress()) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        boolean handled = scaleDetector.onTouchEvent(event);
        handled = gestureDetector.onTouchEvent(event) || handled;
        return handled || super.onTouchEvent(event);
    }

    private void zoomBy(float factor, float focusX, float focusY) {
        float scale = getScale();
        float target = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale * factor));
        float f = target / scale;
        suppMatrix.postScale(f, f, focusX, focusY);
        applyMatrix();
    }

    private Matrix getDrawMatrix() {
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        return drawMatrix;
    }

    private void applyMatrix() {
        setImageMatrix(getDrawMatrix());
    }

    /** Fits the drawable in the centre of the view and drops any zoom, pan or rotation. */
    private void resetMatrix() {
        Drawable d = getDrawable();
        baseMatrix.reset();
        suppMatrix.reset();
        int vw = getWidth() - getPaddingLeft() - getPaddingRight();
        int vh = getHeight() - getPaddingTop() - getPaddingBottom();
        if (d != null && vw > 0 && vh > 0 && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
            RectF src = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            RectF dst = new RectF(0, 0, vw, vh);
            if (fit == ScaleType.CENTER_CROP) {
                float scale = Math.max(vw / src.width(), vh / src.height());
                baseMatrix.setScale(scale, scale);
                baseMatrix.postTranslate((vw - src.width() * scale) / 2, (vh - src.height() * scale) / 2);
            } else {
                baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
            }
        }
        applyMatrix();
    }
}
