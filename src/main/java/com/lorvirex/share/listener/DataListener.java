package com.lorvirex.share.listener;

import com.lorvirex.share.domain.ShareData;

/**
 * Answer of a share data fetch: the data to share, or the text of the error.
 */
public interface DataListener {

    void onSuccess(ShareData data);

    void onError(String error);
}
