/*
 * Hashing and encryption helpers used to sign requests. generateToken stores a fresh random value
 * and the timestamp in LoginInfo, then signParts joins token, timestamp and random, drops the
 * characters at positions isPrime accepts and MD5-hashes the rest into lowercase hex. toHex
 * renders the bytes of encryptDes and md5, while md5Hex builds the same hex form on its own.
 */
package com.netease.live.android.utils;

import android.text.TextUtils;

import com.netease.live.android.entity.LoginInfo;
import com.netease.mobidroid.DATracker;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import org.apache.commons.codec.digest.DigestUtils;

public class EncryptUtils {
	/**
	 * Lowercase hex digits, indexed by a nibble value from 0 to 15.
	 */
	static char[] HEX_DIGITS = { '0', '1', '2', '3', '4', '5', '6', '7', '8',
			'9', 'a', 'b', 'c', 'd', 'e', 'f' };

	public static String generateToken(String timestamp) {
		String random = String.valueOf(Math.random());
		// Stored before getToken is read, so LoginInfo holds the same random value and timestamp
		// that go into this signature.
		LoginInfo.setRandom(random);
		LoginInfo.setTimestamp(timestamp);
		String token = LoginInfo.getToken();
		// Without a token no signature is produced and the caller gets null.
		if (TextUtils.isEmpty(token)) return null;
		return signParts(token, timestamp, random);
	}
	
	/**
	 * DES 加密后输出16进制 如果 encryptString="" 返回加密后的 字符串
	 */
	public final static String encryptDes(String key, String encryptString) {
		// Returns null if any step fails, including a key shorter than the 8 bytes DESKeySpec
		// requires; the failure is logged and reported.
		String encryptedData = null;
		try {
			SecretKeyFactory keyFactory = SecretKeyFactory
					.getInstance("DES");
			SecretKey secretKey = keyFactory.generateSecret(new DESKeySpec(key
					.getBytes("utf-8")));
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(Cipher.ENCRYPT_MODE, secretKey);
			encryptedData = toHex((cipher.doFinal(encryptString
					.getBytes("utf-8"))));
		} catch (Exception e) {
			Logger.logException("", e);
			DATracker.getInstance().trackExceptionWithCallstack(e);
		}
		return encryptedData;
	}

	public static String signParts(String p1, String p2, String p3) {
		StringBuilder buffer = new StringBuilder();
		String me = p1 + p2 + p3;
		int len = me.length();
		for (int i = 0; i < len; i++) {
			// For "abcdefghij" the dropped indices are 1, 3, 5 and 7, because isPrime rejects
			// every even index, accepts 1 and rejects 9 = 3×3, so "acegij" is hashed.
			if (!isPrime(i)) {
				buffer.append(me.charAt(i));
			}
		}
		return DigestUtils.md5Hex(buffer.toString());
	}

	public static String toHex(byte[] b) {
		String result = "";
		for (int i = 0; i < b.length; i++) {
			// The mask removes the sign bits that >> copies from negative bytes: 0xA5 is -91, -91
			// >> 4 is -6 and -6 & 0xf is 10, giving "a", then -91 & 0xf is 5, giving "5".
			result += HEX_DIGITS[(b[i] >> 4) & 0xf];
			result += HEX_DIGITS[b[i] & 0xf];
		}
		return result;
	}

	/**
	 * Treats 1 and odd primes as prime and every even number, 2 included, as not prime; only odd
	 * divisors from 3 up to the square root are tried.
	 */
	private static boolean isPrime(int num) {
		if (num % 2 == 0) {
			return false;
		}
		int sqrt = (int) Math.sqrt(num);
		for (int i = 3; i <= sqrt; i += 2) {
			if (num % i == 0) {
				return false;
			}
		}
		return true;
	}
	
	public final static String md5(String s) {
		MessageDigest md = null;
		try {
			md = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
			DATracker.getInstance().trackExceptionWithCallstack(e);
		} 
		md.update(s.getBytes());
		return toHex(md.digest());
	}
	
	public static String md5Hex(String buffer) {
		String ret = null;
		MessageDigest messageDigest;
		try {
			messageDigest = MessageDigest.getInstance("MD5");
			messageDigest.update(buffer.getBytes());
			byte[] bs = messageDigest.digest();
		    StringBuffer stringBuffer = new StringBuffer("");
		    int value;
		    for (int i = 0; i < bs.length; i++) {
		        // Bytes are signed, so -1 becomes 255 and prints "ff"; values below 16 get a
		        // leading "0" so each byte takes two characters, e.g. 5 prints "05".
		        value = bs[i];
		        if (value < 0) {
		            value += 256;
		        }
		        if (value < 16) {
		            stringBuffer.append("0");
		        }
		        stringBuffer.append(Integer.toHexString(value));
		    }
		    ret = stringBuffer.toString();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
			DATracker.getInstance().trackExceptionWithCallstack(e);
			// Without MD5 support the result is "" rather than null.
			ret = "";
		}
			
		return ret;
	}
	
}
