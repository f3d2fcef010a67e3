/*
 * Computes message digests with java.security.MessageDigest, using the algorithm name that a
 * subclass returns from getAlgorithm, and returns them as raw bytes, lowercase hex or Base64.
 * Every String variant turns the text into bytes with a charset, UTF-8 by default, and passes them
 * to digest(byte[]). Because of that, null input yields null at each layer. The verify methods
 * recompute the digest and compare it with a decoded hex or Base64 string, and they turn any
 * failure into false.
 */
package com.mitenia.digest;

import java.security.MessageDigest;

import org.apache.commons.codec.binary.Base64;

public abstract class AbstractDigest implements Digester {
    public abstract String getAlgorithm();

    /**
     * 生成摘要
     *
     * @param data 需要摘要的数据
     * @return 返回二进制的摘要数据，如果入参为null，则直接返回null
     * @throws Exception
     */
    @Override
    public byte[] digest(final byte[] data) throws Exception {
        if (data == null)
            return null;

        try {
            // A new MessageDigest is obtained on every call, so no digest state is kept between
            // calls. An unknown algorithm name shows up here as NoSuchAlgorithmException, which is
            // rewrapped below.
            final MessageDigest digester = MessageDigest.getInstance(getAlgorithm());
            digester.reset();
            digester.update(data);
            return digester.digest();
        } catch (Exception e) {
            e.printStackTrace();
            throw new Exception(e.getMessage(), e);
        }
    }

    /**
     * 使用UTF-8编码，生成摘要
     */
    @Override
    public byte[] digestUtf8(final String data) throws Exception {
        return digestWithCharset(data, "UTF-8");
    }

    @Override
    public byte[] digestWithCharset(final String data, final String charset) throws Exception {
        // The charset name is resolved by String.getBytes, so an unsupported name throws
        // UnsupportedEncodingException to the caller.
        return data == null ? null : digest(data.getBytes(charset));
    }

    @Override
    public String hexDigest(final String data) throws Exception {
        return hexDigestWithCharset(data, "UTF-8");
    }

    @Override
    public String hexDigestWithCharset(final String data, final String charset) throws Exception {
        // HexUtil.toHex writes two lowercase hex digits per byte, so a 16-byte MD5 result becomes
        // 32 characters.
        return data == null ? null : HexUtil.toHex(digest(data.getBytes(charset)));
    }

    @Override
    public String base64Digest(final String data) throws Exception {
        return base64DigestWithCharset(data, "UTF-8");
    }

    @Override
    public String base64DigestWithCharset(final String data, final String charset)
            throws Exception {
        return data == null ? null : Base64.encodeBase64String(digest(data.getBytes(charset)));
    }

    /**
     * 验证摘要是否相同
     */
    @Override
    public boolean verifyHex(final byte[] data, final String digest) {
        try {
            final byte[] actualDigest = digest(data);
            final byte[] expectedDigest = HexUtil.fromHex(digest);
            // fromHex upper-cases its input before decoding, so an expected digest written in
            // either letter case matches.
            return MessageDigest.isEqual(actualDigest, expectedDigest);
        } catch (Exception e) {
            e.printStackTrace();
            // A bad encoding of the expected value and a digest failure both report as a mismatch
            // instead of throwing.
            return false;
        }
    }

    @Override
    public boolean verifyBase64(final byte[] data, final String digest) {
        try {
            final byte[] actualDigest = digest(data);
            final byte[] expectedDigest = Base64.decodeBase64(digest);
            return MessageDigest.isEqual(actualDigest, expectedDigest);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
