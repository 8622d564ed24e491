/*
 * Static helpers: null-or-empty checks for lists, and an MD5 digest of a byte array as 32
 * uppercase hex digits.
 */
package cn.tellarel.utils;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

public final class HashUtil {
	
	public static boolean isNotEmpty(List<?> lst) {
		if (lst == null || lst.size() == 0)
			return false;
		return true;
	}
	public static boolean isEmpty(List<?> lst) {
		if (lst == null || lst.size() == 0)
			return true;
		return false;
	}

	public static String md5Hex(byte[] data) {
		MessageDigest digest = null;
		try {
			digest = MessageDigest.getInstance("MD5");
			digest.reset();
			digest.update(data);
			byte[] hash = digest.digest();
			// Signum 1 keeps the value non-negative so no "-" appears; leading zero digits are
			// lost and restored by the padding loop.
			BigInteger bi = new BigInteger(1, hash);
			String tmp = bi.toString(16);
			while (tmp.length() < 32) {
				tmp = "0" + tmp;
			}
			tmp = tmp.toUpperCase();
			return tmp;
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		// The literal string "null" is returned when no MD5 provider exists.
		return "null";
	}

}
