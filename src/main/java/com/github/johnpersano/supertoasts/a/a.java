/*
 * Wraps a listener with a string tag and a Parcelable slot. When called, it passes the stored
 * Parcelable to the wrapped listener, not the argument, so a(Parcelable) must run first or null is
 * passed.
 */
package com.github.johnpersano.supertoasts.a;

import android.os.Parcelable;
import android.view.View;

import com.github.johnpersano.supertoasts.u_2;

public class a implements u_2.f
{
    // Tag String
    private final String a;

    private final u_2.f b;

    private Parcelable c;

    public a(String tag, u_2.f listener)
    {
        this.a = tag;
        this.b = listener;
    }

    public String a()
    {
        return a;
    }

    public void a(Parcelable parcelable)
    {
        this.c = parcelable;
    }

    @Override
    public void a(View view, Parcelable parcelable)
    {
        // Forward the stored Parcelable instead of the one passed in
        b.a(view, this.c);
    }
}
