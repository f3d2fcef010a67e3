// Stand-in for the marketing (Magic Window) SDK's campaign styles: no campaign sets a style, so the
// share popup keeps its default white background.
package com.lorvirex;

import android.graphics.Color;

public class CustomStyle {
    public static int getSocialPopUpBg(String windowKey) {
        return Color.WHITE;
    }
}
