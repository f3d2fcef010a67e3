// Stand-in for the SuperToasts library's SuperToast: show() shows the text as an Android Toast, long
// when the duration set with d(ms) is over 2 s. Animation and background (e(...)) are kept only.
package com.github.johnpersano.supertoasts;

import android.content.Context;
import android.widget.Toast;

public class SuperToast {

    public enum Animations {
        POPUP
    }

    /** Backgrounds. */
    public static class b {
        /** Black. */
        public static final int a = 0;
    }

    private final Context context;
    private Animations animations;
    private CharSequence text;
    private int duration = 2000;
    private int background;

    public SuperToast(Context context) {
        this.context = context;
    }

    public void setAnimations(Animations animations) {
        this.animations = animations;
    }

    public void setText(CharSequence text) {
        this.text = text;
    }

    /** Sets the duration in milliseconds. */
    public void d(int duration) {
        this.duration = duration;
    }

    /** Sets the background. */
    public void e(int background) {
        this.background = background;
    }

    public void show() {
        Toast.makeText(context, text, duration > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    public CharSequence getText() {
        return text;
    }

    public int getDuration() {
        return duration;
    }
}
