// Stand-in for the view-transform helper: sets pivot and scale on the view itself.
package com.animation.view;

import android.view.View;

public class ViewTransforms {
    public static void setPivotX(View view, float pivotX) {
        view.setPivotX(pivotX);
    }

    public static void setPivotY(View view, float pivotY) {
        view.setPivotY(pivotY);
    }

    public static void setScaleX(View view, float scaleX) {
        view.setScaleX(scaleX);
    }
}
