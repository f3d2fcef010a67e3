package com.lorvirex.share.listener;

/**
 * Told when a share starts, before its data is fetched.
 */
public interface BMShareListener {

    /**
     * @param platformId the platform's id, as given by BMPlatform.getIDByPlatform
     */
    void onPreShare(int platformId);
}
