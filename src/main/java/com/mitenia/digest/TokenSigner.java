/*
 * Signs a prepared source string by taking the hex MD5 digest of its UTF-8 bytes through one
 * shared Md5Digest. main prints a sample signature next to a reference value so the two can be
 * compared by eye.
 */
package com.mitenia.digest;

public class TokenSigner {

    private static Md5Digest digester = new Md5Digest();

    public static String sign(String signSrc) {
        try {
            return digester.hexDigest(signSrc);
        } catch (Exception e) {
            e.printStackTrace();
            // A failure gives an empty string. A null source gives null instead, since hexDigest
            // passes null through.
            return "";
        }
    }

    public static void main(String[] args) {
        System.out.println(sign(
                "YOUR_APP_KEY1415240977231{\"token\":\"YOUR_TOKEN\",\"user\":{\"loginName\":\"13800000000\",\"id\":\"00000048C\"}}YOUR_SIGN_SECRET"));
        System.out.println("dceaf8f27f26af25593394fe8cf21b56");
    }
}
