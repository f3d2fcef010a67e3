/*
 * Encrypts and decrypts text with DES in ECB mode without padding, keyed from a static string, and
 * carries ciphertext as lowercase hex. encrypt turns UTF-8 bytes into cipher bytes and then hex
 * via bytesToHex; decrypt runs hexToBytes before the cipher. Each call builds its own Cipher and
 * key and returns an empty string if any step throws.
 */
package com.mitenia.util;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class DesCipher {
	private static String strDefaultKey = ""; 
	private static final String ALGORITHM_NAME = "DES";
	/**
	 * With NoPadding, doFinal throws unless the input is a whole number of 8-byte blocks, so the
	 * sample "qqqqqqqq" works but 9 bytes would not.
	 */
	private static final String TRANSFORMATION = "DES/ECB/NoPadding";

	public static void main(String[] args) throws Exception {
		// 将要加密的数据
		String message = "qqqqqqqq";

		String encryStr = encrypt(message);//加密方法

		System.out.println("加密后的数据为:" + encryStr);
		String decode2 = decrypt(encryStr);//解密方法
		
		System.out.println("解密后的数据:" + decode2);

	}
	
	public static String decrypt(String message) {
		        String ret = "";
		        try {
		             // 待解密的字节数组
		             byte[] result = hexToBytes(message);
		             // 获得Cipher实例
		             Cipher cp = Cipher.getInstance(TRANSFORMATION);
		             // The key is derived exactly as in encrypt, so both directions use the same
		             // DES key.
		             DESKeySpec deskey = new DESKeySpec(strDefaultKey.getBytes("UTF-8"));
		             SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(ALGORITHM_NAME);
		             SecretKey key = keyFactory.generateSecret(deskey);
		             // 初始化解密手段
		             cp.init(Cipher.DECRYPT_MODE, key);
		             // 执行解密操作
		             byte[] decryResult = cp.doFinal(result);
		            	 // The decrypted bytes are turned into text with the platform default
		            	 // charset.
		            	 ret =new String(decryResult);
		     } catch (Exception e) {
	    	 // Failures such as bad hex or a wrong block length are only printed; the caller gets
	    	 // the empty ret.
	    	 e.printStackTrace();
		     }
	    return ret;

	 }
	
	public static String encrypt(String message) {
	        String ret = "";
		     try {
	             // 获得Cipher实例
	             Cipher cp = Cipher.getInstance(TRANSFORMATION);
	             DESKeySpec deskey = new DESKeySpec(strDefaultKey.getBytes("UTF-8"));
	             SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(ALGORITHM_NAME);
	             SecretKey key = keyFactory.generateSecret(deskey);
	             // 初始化加密手段
	             cp.init(Cipher.ENCRYPT_MODE, key);
	             // 将要加密的数据
	             byte[] sourceByte = message.getBytes("UTF-8");
	             // 执行加密操作
	           
             byte[] encryResult = cp.doFinal(sourceByte);
             ret = bytesToHex(encryResult);
		     } catch (Exception e) {
		    	 e.printStackTrace();
	     }
	    return ret;

}
	
	// 用到的一些转码方法
		public static byte[] hexToBytes(String hex) {
			// Two hex digits make one byte; an odd trailing digit is dropped by the division, so
			// "abc" gives the single byte 0xab.
			byte[] bytes = new byte[hex.length() / 2];
			for (int i = 0; i < bytes.length; i++) {
				bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
			}
			return bytes;
		}

		public static String bytesToHex(byte[] bytes) {
			StringBuffer buff = new StringBuffer();
			String temp;
			for (int i = 0; i < bytes.length; i++) {
				// Masking with 0xFF reads the byte as 0 to 255, so -1 becomes "ff"; one-digit
				// results like "a" are padded to "0a".
				temp = Integer.toHexString(bytes[i] & 0XFF);
				if (temp.length() < 2) {
					temp = "0" + temp;
				}
				buff.append(temp);
			}
			return buff.toString();
		}

}
