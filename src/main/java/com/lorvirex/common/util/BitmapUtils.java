package com.lorvirex.common.util;

import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.graphics.drawable.shapes.RoundRectShape;

/**
 * Solid shapes drawn in code, so the share views need no image resources.
 */
public class BitmapUtils {

    /**
     * A rectangle of the given colour (ARGB) with every corner rounded by radius pixels.
     */
    public static ShapeDrawable createRoundCornerShapeDrawable(float radius, int color) {
        float[] radii = new float[] { radius, radius, radius, radius, radius, radius, radius, radius };
        ShapeDrawable drawable = new ShapeDrawable(new RoundRectShape(radii, null, null));
        drawable.getPaint().setColor(color);
        return drawable;
    }

    /**
     * A filled circle of the given colour, size pixels wide and high.
     */
    public static ShapeDrawable createCircleShapeDrawable(int size, int color) {
        ShapeDrawable drawable = new ShapeDrawable(new OvalShape());
        drawable.setIntrinsicWidth(size);
        drawable.setIntrinsicHeight(size);
        drawable.getPaint().setColor(color);
        return drawable;
    }
}
