// Stand-in for the SuperToasts library's shared types: the animation names and the two button
// listener interfaces that the library's a/ helpers wrap.
package com.github.johnpersano.supertoasts;

import android.os.Parcelable;
import android.view.View;

public class u_2 {

    public enum a {
        FADE
    }

    public interface f {
        void a(View view, Parcelable token);
    }

    public interface g {
        void a(View view);
    }
}
