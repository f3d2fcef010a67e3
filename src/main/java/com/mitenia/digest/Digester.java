/*
 * Declares the digest contract that AbstractDigest implements: a byte-level digest, String forms
 * that choose a charset and return raw, hex or Base64 output, and two verify methods that return
 * false instead of throwing.
 */
package com.mitenia.digest;

public interface Digester {

    public byte[] digest(byte[] data) throws Exception;

    public byte[] digestUtf8(String data) throws Exception;

    public byte[] digestWithCharset(String data, String charset) throws Exception;

    public String hexDigest(String data) throws Exception;

    public String hexDigestWithCharset(String data, String charset) throws Exception;

    public String base64Digest(String data) throws Exception;

    public String base64DigestWithCharset(String data, String charset) throws Exception;

    public boolean verifyHex(byte[] data, String digest);

    public boolean verifyBase64(byte[] data, String digest);
}
