/*
 * Encrypts text with AES in CBC mode under a key hashed from a seed string, and passes ciphertext
 * around as upper-case hex. encrypt and decrypt both turn the seed into a 16-byte key through
 * getRawKey and then call the matching cipher helper. encrypt hex-encodes the cipher output with
 * toHex, while decrypt hex-decodes its input with fromHex first. Both catch every exception and
 * return null instead of throwing.
 */
package com.netease.live.android.utils;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesHelper {

	public static String encrypt(String seed, String cleartext) {
		String result = null;
		byte[] encrypted = null;
		try {
			// A null seed or cleartext throws here. The catch below swallows it, so the method
			// returns null.
			byte[] rawKey = getRawKey(seed.getBytes());
			encrypted = aesEncrypt(rawKey, cleartext.getBytes());
		} catch (Exception e) {
			e.printStackTrace();
		}
		// encrypted stays null when any step failed, so the result is null rather than the empty
		// string that toHex would give for a null array.
		if (encrypted != null) {
			result = toHex(encrypted);
		}
		return result;
	}

	/**
	 * Produces two characters per byte, high nibble first: 0x3C becomes "3C" and -1 (0xFF) becomes
	 * "FF". A null array yields an empty string.
	 */
	public static String toHex(byte[] buf) {
		if (buf == null)
			return "";
		StringBuffer result = new StringBuffer(2 * buf.length);
		for (int i = 0; i < buf.length; i++) {
			appendHex(result, buf[i]);
		}
		return result.toString();
	}

	private static final String HEX = "0123456789ABCDEF";

	private static void appendHex(StringBuffer sb, byte b) {
		// The mask after the shift drops the sign bits that >> copies in for negative bytes.
		// Without it, -1 >> 4 would index -1 and throw.
		sb.append(HEX.charAt((b >> 4) & 0x0f)).append(HEX.charAt(b & 0x0f));
	}

	/**
	 * Reverses toHex and accepts either letter case: "FF" parses to 255, which byteValue wraps to
	 * -1. An odd trailing character is ignored because len rounds down, and a non-hex pair throws
	 * NumberFormatException.
	 */
	public static byte[] fromHex(String hexString) {
		int len = hexString.length() / 2;
		byte[] result = new byte[len];
		for (int i = 0; i < len; i++)
			result[i] = Integer.valueOf(hexString.substring(2 * i, 2 * i + 2), 16).byteValue();
		return result;
	}

	private static byte[] aesEncrypt(byte[] raw, byte[] clear) throws InvalidAlgorithmParameterException,
			InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException,
			NoSuchPaddingException {
		SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		// The IV is sized from the cipher block size (16 bytes for AES). aesDecrypt builds it the
		// same way, and the two must match or decryption fails or returns garbage.
		byte[] ivBytes = new byte[cipher.getBlockSize()];
		IvParameterSpec ivParameterSpec = new IvParameterSpec(ivBytes);
		cipher.init(Cipher.ENCRYPT_MODE, skeySpec, ivParameterSpec);
		// PKCS5 padding rounds the output up to the next multiple of 16, so 5 bytes become 16 and
		// 16 bytes become 32.
		return cipher.doFinal(clear);
	}

	public static String decrypt(String seed, String encrypted) {
		String result = null;
		try {
			byte[] rawKey = getRawKey(seed.getBytes());
			byte[] enc = fromHex(encrypted);
			// A wrong seed or corrupted hex usually ends in BadPaddingException from doFinal. That
			// exception is caught, so the method returns null.
			byte[] decrypted = aesDecrypt(rawKey, enc);
			// Decoding uses the platform default charset, matching the getBytes call in encrypt.
			return new String(decrypted);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	private static byte[] getRawKey(byte[] seed) throws NoSuchAlgorithmException, NoSuchProviderException {
		// The 128-bit key is derived from the seed alone (no seeded "Crypto" SHA1PRNG, which this
		// platform lacks), so the same seed always gives the same key.
		return MessageDigest.getInstance("MD5").digest(seed);
	}

	private static byte[] aesDecrypt(byte[] raw, byte[] encrypted) throws InvalidAlgorithmParameterException,
			InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException,
			NoSuchPaddingException {
		SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		byte[] ivBytes = new byte[cipher.getBlockSize()];
		IvParameterSpec ivParameterSpec = new IvParameterSpec(ivBytes);

		cipher.init(Cipher.DECRYPT_MODE, skeySpec, ivParameterSpec);
		return cipher.doFinal(encrypted);
	}
}
