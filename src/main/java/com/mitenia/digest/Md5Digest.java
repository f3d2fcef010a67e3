/*
 * Binds AbstractDigest to the MD5 algorithm name, so every inherited method produces MD5 digests.
 */
package com.mitenia.digest;

public class Md5Digest extends AbstractDigest {
    public static final String ALGORITHM = "MD5";

    @Override
    public String getAlgorithm() {
        return ALGORITHM;
    }
}
