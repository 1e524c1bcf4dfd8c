/*
 * Replacement for SmartCropper's me.pqpo.smartcropperlib.view.CropImageView (the library is not
 * served): an image view that shows the bitmap given to setImageToCrop with a crop frame over it,
 * the whole picture at first; dragging a corner of the frame moves it, and crop() returns the
 * bitmap cut to the frame. Unlike SmartCropper it finds no document edges and keeps the frame a
 * rectangle.
 */
package me.pqpo.smartcropperlib.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

public class CropImageView extends ImageView {

    private static final float HANDLE_DP = 8;
    private static final float TOUCH_DP = 32;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private Bitmap bitmap;
    /** The crop frame in bitmap pixels. */
    private final RectF frame = new RectF();
    /** The corner being dragged, as {x, y} of the frame: 0 left/top, 1 right/bottom; null when none. */
    private boolean[] dragged;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        setScaleType(ScaleType.FIT_CENTER);
        paint.setColor(Color.rgb(0x21, 0x96, 0xF3));
        paint.setStrokeWidth(2 * density);
    }

    public void setImageToCrop(Bitmap bitmap) {
        this.bitmap = bitmap;
        if (bitmap != null) frame.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        setImageBitmap(bitmap);
    }

    public Bitmap crop() {
        if (bitmap == null) return null;
        int left = Math.round(frame.left);
        int top = Math.round(frame.top);
        return Bitmap.createBitmap(bitmap, left, top, Math.round(frame.right) - left, Math.round(frame.bottom) - top);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) return;
        RectF shown = new RectF();
        toView().mapRect(shown, frame);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawRect(shown, paint);
        paint.setStyle(Paint.Style.FILL);
        for (float x : new float[]{shown.left, shown.right}) {
            for (float y : new float[]{shown.top, shown.bottom}) canvas.drawCircle(x, y, HANDLE_DP * density, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) return super.onTouchEvent(event);
        Matrix toBitmap = new Matrix();
        toView().invert(toBitmap);
        float[] point = {event.getX(), event.getY()};
        toBitmap.mapPoints(point);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float reach = TOUCH_DP * density / toView().mapRadius(1);
                boolean right = Math.abs(point[0] - frame.right) < Math.abs(point[0] - frame.left);
                boolean bottom = Math.abs(point[1] - frame.bottom) < Math.abs(point[1] - frame.top);
                if (Math.abs(point[0] - (right ? frame.right : frame.left)) > reach
                        || Math.abs(point[1] - (bottom ? frame.bottom : frame.top)) > reach) return false;
                dragged = new boolean[]{right, bottom};
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragged == null) return false;
                // The corner stays inside the picture and a pixel away from the opposite one.
                if (dragged[0]) frame.right = Math.min(Math.max(point[0], frame.left + 1), bitmap.getWidth());
                else frame.left = Math.max(Math.min(point[0], frame.right - 1), 0);
                if (dragged[1]) frame.bottom = Math.min(Math.max(point[1], frame.top + 1), bitmap.getHeight());
                else frame.top = Math.max(Math.min(point[1], frame.bottom - 1), 0);
                invalidate();
                return true;
            default:
                dragged = null;
                return true;
        }
    }

    /** Bitmap pixels to view coordinates, as the image is drawn. */
    private Matrix toView() {
        Matrix matrix = new Matrix(getImageMatrix());
        matrix.preScale(getDrawable().getIntrinsicWidth() / (float) bitmap.getWidth(),
                getDrawable().getIntrinsicHeight() / (float) bitmap.getHeight());
        matrix.postTranslate(getPaddingLeft(), getPaddingTop());
        return matrix;
    }
}
