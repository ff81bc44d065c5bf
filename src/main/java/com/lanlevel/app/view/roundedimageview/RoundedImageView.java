package com.lanlevel.app.view.roundedimageview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import my.windnovel.app.R;

/**
 * An ImageView cut to an oval (a round avatar) or, with riv_oval="false", to a rectangle with
 * riv_corner_radius corners, with an optional riv_border_width / riv_border_color ring.
 * Unless the layout sets a scaleType, the image is centre-cropped to fill the shape.
 */
public class RoundedImageView extends ImageView {

    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path maskPath = new Path();
    private final RectF bounds = new RectF();
    private final RectF ring = new RectF();
    private final boolean oval;
    private final float cornerRadius;
    private final float borderWidth;

    public RoundedImageView(Context context) {
        this(context, null);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundedImageView, defStyleAttr, 0);
        oval = a.getBoolean(R.styleable.RoundedImageView_riv_oval, true);
        cornerRadius = a.getDimension(R.styleable.RoundedImageView_riv_corner_radius, 0);
        borderWidth = a.getDimension(R.styleable.RoundedImageView_riv_border_width, 0);
        borderPaint.setColor(a.getColor(R.styleable.RoundedImageView_riv_border_color, Color.WHITE));
        a.recycle();

        if (attrs == null || attrs.getAttributeValue(ANDROID_NS, "scaleType") == null) {
            setScaleType(ScaleType.CENTER_CROP);
        }
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(borderWidth);
        // Clears every pixel the path covers: the path is the outside of the shape.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        bounds.set(0, 0, w, h);
        maskPath.reset();
        if (oval) {
            maskPath.addOval(bounds, Path.Direction.CW);
        } else {
            maskPath.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CW);
        }
        maskPath.setFillType(Path.FillType.INVERSE_WINDING);
        // The ring lies inside the edge so that the stroke is not clipped.
        float inset = borderWidth / 2;
        ring.set(inset, inset, w - inset, h - inset);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int save = canvas.saveLayer(bounds, null);
        super.onDraw(canvas);
        canvas.drawPath(maskPath, maskPaint);
        canvas.restoreToCount(save);
        if (borderWidth > 0) {
            if (oval) {
                canvas.drawOval(ring, borderPaint);
            } else {
                canvas.drawRoundRect(ring, cornerRadius, cornerRadius, borderPaint);
            }
        }
    }
}
