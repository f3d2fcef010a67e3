/*
 * Pairs a string tag with a wrapped click listener and passes each a(View) call straight to it,
 * adding nothing.
 */
package com.github.johnpersano.supertoasts.a;

import android.view.View;

import com.github.johnpersano.supertoasts.u_2;

public class b implements u_2.g
{
    private final String a;

    private final u_2.g b;

    public b(String tag, u_2.g listener)
    {
        this.a = tag;
        this.b = listener;
    }

    public String a()
    {
        return a;
    }

    @Override
    public void a(View view)
    {
        b.a(view);
    }
}
