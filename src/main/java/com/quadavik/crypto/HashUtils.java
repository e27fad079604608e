/*
 * Turns a non-empty string into the lowercase hex form of its SHA-1 digest, two characters per
 * digest byte, and returns null for null or empty input or when the digest cannot be computed.
 */
package com.quadavik.crypto;

import java.security.MessageDigest;

/**
 * Hash工具
 */
public class HashUtils {

	/**
	 * 使用SHA1算法计算输入字符串的摘要（小写十六进制），若计算失败或者参数为空则返回null
	 * @param input
	 * @return 摘要字符串，若计算失败则返回null
	 */
	public static String sha1Hex(String input) {
		String encrypt_result = null;

		if (input != null && input.length() != 0) {
			char[] hex_digits = { '0', '1', '2', '3', '4', '5', '6', '7', '8',
					'9', 'a', 'b', 'c', 'd', 'e', 'f' };

			try {
				MessageDigest messageDigest = MessageDigest.getInstance("SHA1");
				byte[] inputStringBytes = input.getBytes();
				messageDigest.update(inputStringBytes, 0, inputStringBytes.length);
				byte[] digests = messageDigest.digest();

				char[] str = new char[digests.length * 2];
				int index = 0;

				for (byte b : digests) {
					// The high nibble is written first: byte 0xA5 (-91) is promoted to int, and
					// after the shift the mask gives 10 then 5, so it becomes "a5".
					str[index++] = hex_digits[b >>> 4 & 0xf];
					str[index++] = hex_digits[b & 0xf];
				}

				encrypt_result = new String(str);
			} catch (Exception e) { // NOSONAR
			}
		}
		return encrypt_result;
	}

}
