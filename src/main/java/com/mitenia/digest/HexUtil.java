/*
 * Converts between byte arrays and hex strings. toHex writes lowercase digits while fromHex
 * accepts either case, and both return null for null or empty input.
 */
package com.mitenia.digest;

/**
 * 十六进制编解码。<br>
 * 
 */
public class HexUtil {
    /**
     * 转为十六进制字符串。<br>
     * 入参为null或空数组时返回null。
     * 
     * @param binary
     *            二进制数组
     * @return 十六进制字符串
     */
    public static String toHex(byte[] binary) {
        String hex = null;
        StringBuilder sb = new StringBuilder("");
        if (binary != null && binary.length != 0) {
            for (int i = 0; i < binary.length; i++) {
                // 不足两位补0
                String h = Integer.toHexString(binary[i] & 0xFF);
                if (h.length() < 2) {
                    sb.append(0);
                }
                sb.append(h);
            }
            hex = sb.toString();
        }
        return hex;
    }

    /**
     * 十六进制字符串转为二进制数组。<br>
     * 入参为null或空字符串时返回null。
     * 
     * @param hex
     *            十六进制字符串
     * @return 二进制数组
     */
    public static byte[] fromHex(String hex) {
        byte[] binary = null;
        if (hex != null && !hex.equals("")) {
            hex = hex.toUpperCase();
            // Two characters make one byte, so a trailing odd character is dropped: "ABC" gives
            // the single byte 0xAB.
            final int length = hex.length() / 2;
            final char[] chs = hex.toCharArray();
            binary = new byte[length];
            for (int i = 0; i < length; i++) {
                final int p = 2 * i;
                // The first digit of each pair fills the high nibble. For "7F", 7<<4 = 0x70, and
                // OR with 0xF gives 0x7F.
                final int b1 = hexValue(chs[p]) << 4;
                binary[i] = (byte) (b1 | hexValue(chs[p + 1]));
            }
        }
        return binary;
    }

    /**
     * 将十六进制的字符转换成对应的数值
     * 
     * @param ch
     *            待转换的字符
     * @return 转换后的数值，非十六进制字符时为-1
     */
    private static byte hexValue(char ch) {
        final String  chars = "0123456789ABCDEF";
        // indexOf in the upper-case digit table yields 0 to 15. Lowercase input decodes only
        // because fromHex upper-cases it first.
        return (byte) chars.indexOf(ch);
    }
}
