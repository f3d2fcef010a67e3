/*
 * Collects tagged listener wrappers of types a and b in two lists. The a(...) overloads append
 * without checking for duplicates, and a() and b() return the lists themselves, not copies.
 */
package com.github.johnpersano.supertoasts.a;

import java.util.ArrayList;
import java.util.List;

public class h
{
    // Lists of listener wrappers
    private List<a> a;
    private List<b> b;

    public h()
    {
        a = new ArrayList<a>();
        b = new ArrayList<b>();
    }

    public void a(a parcelableListener)
    {
        this.a.add(parcelableListener);
    }

    public void a(b viewClickListener)
    {
        this.b.add(viewClickListener);
    }

    public List<a> a()
    {
        return a;
    }

    public List<b> b()
    {
        return b;
    }
}
