/*
 * Builds toast style objects from eight integer style codes. Each factory creates a default
 * instance and then overwrites the text color, icon tint and background drawable for the chosen
 * code; two codes also change the stroke color. Backgrounds come from b(int), which picks between
 * two drawable sets by the device API level, so one code maps to different resources below and
 * from API 19. The second factory differs only in also setting the animation field. Unknown codes
 * get the gray background with white text and icon.
 */
package com.github.johnpersano.supertoasts.a;

import android.graphics.Color;
import android.os.Build;

import com.github.johnpersano.supertoasts.R;
import com.github.johnpersano.supertoasts.u_2;

public class c
{

    /**
     * Style codes 0 to 7 are accepted by both factories and by b(int); any other value takes the
     * default branch.
     */
    public static final int a_4 = 0;

    public static final int b = 1;

    public static final int c_3 = 2;

    public static final int d = 3;

    public static final int e_3 = 4;

    public static final int f = 5;

    public static final int g = 6;

    public static final int h = 7;


    /**
     * Kept as FADE by a(int); a(int, u_2.a) replaces it with the passed value.
     */
    public u_2.a i = u_2.a.FADE;

    // Background resource
    public int j = b(c_3);

    /**
     * Neither factory writes this field, so it stays 0 unless a caller sets it.
     */
    public int k = 0;

    // Text color
    public int l = Color.WHITE;

    // Icon tint
    public int m = Color.WHITE;

    // Stroke color
    public int n = Color.LTGRAY;

    /**
     * Each call returns a new instance, so a caller may change its public fields without touching
     * other styles. Example: a(h) gives dark gray text and icon, the white background and a gray
     * stroke; a(42) takes the default branch and gives white text, the gray background and the
     * light gray stroke from the field initializer.
     */
    public static c a(int style)
    {
        final c toastStyle = new c();

        switch(style)
        {
            case a_4:
                toastStyle.l = Color.WHITE;
                toastStyle.j = b(a_4);
                toastStyle.m = Color.WHITE;

                break;

            case b:
                toastStyle.l = Color.WHITE;
                toastStyle.j = b(b);
                toastStyle.m = Color.WHITE;

                break;

            case c_3:
                toastStyle.l = Color.WHITE;
                toastStyle.j = b(c_3);
                toastStyle.m = Color.WHITE;
                // Only this case and h move the stroke off the light gray default.
                toastStyle.n = Color.GRAY;

                break;

            case d:
                toastStyle.l = Color.WHITE;
                toastStyle.j = b(d);
                toastStyle.m = Color.WHITE;

                break;

            case e_3:
                toastStyle.l = Color.WHITE;
                toastStyle.j = b(e_3);
                toastStyle.m = Color.WHITE;

                break;

            case f:
                toastStyle.l = Color.WHITE;
                toastStyle.j = b(f);
                toastStyle.m = Color.WHITE;

                break;

            case g:
                toastStyle.l = Color.WHITE;
                toastStyle.j = b(g);
                toastStyle.m = Color.WHITE;

                break;

            case h:
                // The only case with dark gray text and tint, paired with the white background
                // drawable.
                toastStyle.l = Color.DKGRAY;
                toastStyle.j = b(h);
                toastStyle.m = Color.DKGRAY;
                toastStyle.n = Color.GRAY;

                break;

            // Unlike case c_3, this branch leaves the stroke light gray, so an unknown code does
            // not exactly reproduce the gray style.
            default:
                toastStyle.l = Color.WHITE;
                toastStyle.j = b(c_3);
                toastStyle.m = Color.WHITE;
        }

        return toastStyle;
    }

    /**
     * Same mapping as a(int). The animation is set before the switch and no branch touches it, so
     * the passed value survives for every code.
     */
    public static c a(int style, u_2.a animation)
    {
        final c toastStyle = new c();
        toastStyle.i = animation;

        switch(style)
        {
            case a_4:
                toastStyle.l = Color.WHITE;
                toastStyle.j = b(a_4);
                toastStyle.m = Color.WHITE;

                break;

            case b:
                toastStyle.l = Color.WHITE;
                toastStyle.j = b(b);
                toastStyle.m = Color.WHITE;

                break;

            case c_3:
                toastStyle.l = Color.WHITE;
                toastStyle.j = b(c_3);
                toastStyle.m = Color.WHITE;
                toastStyle.n = Color.GRAY;

                break;

            case d:
                toastStyle.l = Color.WHITE;
                toastStyle.j = b(d);
                toastStyle.m = Color.WHITE;

                break;

            case e_3:
                toastStyle.l = Color.WHITE;
                toastStyle.j = b(e_3);
                toastStyle.m = Color.WHITE;

                break;

            case f:
                toastStyle.l = Color.WHITE;
                toastStyle.j = b(f);
                toastStyle.m = Color.WHITE;

                break;

            case g:
                toastStyle.l = Color.WHITE;
                toastStyle.j = b(g);
                toastStyle.m = Color.WHITE;

                break;

            case h:
                toastStyle.l = Color.DKGRAY;
                toastStyle.j = b(h);
                toastStyle.m = Color.DKGRAY;
                toastStyle.n = Color.GRAY;

                break;

            default:
                toastStyle.l = Color.WHITE;
                toastStyle.j = b(c_3);
                toastStyle.m = Color.WHITE;
        }

        return toastStyle;
    }

    /**
     * Reads the API level at call time. For example, b(3) yields the kitkat green drawable on API
     * 19 and above and the standard green one on API 18.
     */
    public static int b(int style)
    {
        int bgResource;

        if (Build.VERSION.SDK_INT >= 19)
        {
            // Build is API LEVEL 19+, so use the kitkat drawables
            switch(style)
            {
                case a_4:
                    bgResource = R.drawable.background_kitkat_black;
                    break;

                case b:
                    bgResource = R.drawable.background_kitkat_blue;
                    break;

                case c_3:
                    bgResource = R.drawable.background_kitkat_gray;
                    break;

                case d:
                    bgResource = R.drawable.background_kitkat_green;
                    break;

                case e_3:
                    bgResource = R.drawable.background_kitkat_orange;
                    break;

                case f:
                    bgResource = R.drawable.background_kitkat_purple;
                    break;

                case g:
                    bgResource = R.drawable.background_kitkat_red;
                    break;

                case h:
                    bgResource = R.drawable.background_kitkat_white;
                    break;

                // Unknown codes fall back to gray in both drawable sets.
                default:
                    bgResource = R.drawable.background_kitkat_gray;
            }
        }

        else
        {
            // Build is API LEVEL < 19, so use the standard drawables
            switch(style)
            {
                case a_4:
                    bgResource = R.drawable.background_standard_black;
                    break;

                case b:
                    bgResource = R.drawable.background_standard_blue;
                    break;

                case c_3:
                    bgResource = R.drawable.background_standard_gray;
                    break;

                case d:
                    bgResource = R.drawable.background_standard_green;
                    break;

                case e_3:
                    bgResource = R.drawable.background_standard_orange;
                    break;

                case f:
                    bgResource = R.drawable.background_standard_purple;
                    break;

                case g:
                    bgResource = R.drawable.background_standard_red;
                    break;

                case h:
                    bgResource = R.drawable.background_standard_white;
                    break;

                default:
                    bgResource = R.drawable.background_standard_gray;
            }
        }

        return bgResource;
    }
}
