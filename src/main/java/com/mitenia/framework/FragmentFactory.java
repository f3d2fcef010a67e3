/*
 * Creates a fragment through its public no-argument constructor. On failure it logs the error and
 * returns null, so callers must check the result.
 */
package com.mitenia.framework;

import com.mitenia.util.LogUtil;

public class FragmentFactory {

    public static IDLFragment create(Class<? extends IDLFragment> cls) {
        IDLFragment fragment = null;
        try {
            fragment = cls.newInstance();
        } catch (Exception e) {
            LogUtil.debug(e.getMessage(), e);
        }
        return fragment;
    }
}
