/*
 * Pins TokenSigner.sign to fixed digests for a login request body and a token response body, each
 * signed over the request id, the millisecond timestamp, the JSON body and the key, concatenated
 * with no separators.
 */
package com.mitenia.digest;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TokenSignerTest {

    /** Every request and response is signed as lowercase hex MD5 of requestId + time + bizData + key. */
    @Test
    public void signsRequestIdTimeBizDataAndKey() {
        String requestId = "00000000-0000-0000-0000-000000000001";
        String bizData = "{\"loginName\":\"13800000000\",\"password\":\"\"}";
        assertEquals("645dc339c0844698f99180c7a08d74c7",
                TokenSigner.sign(requestId + 1415240977231L + bizData + "API_SIGN_KEY_PLACEHOLDER"));
        assertEquals("15150e65992bab9ed573b3784788fabc",
                TokenSigner.sign(requestId + 1415240977300L
                        + "{\"token\":\"tok1\",\"user\":{\"id\":\"u1\",\"loginName\":\"13800000000\"}}"
                        + "API_SIGN_KEY_PLACEHOLDER"));
    }
}
