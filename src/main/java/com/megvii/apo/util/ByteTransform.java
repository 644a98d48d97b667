package com.megvii.apo.util;

/**
 * The transform HttpRequester applies to a response body when it is given a key.
 */
public final class ByteTransform {

	/**
	 * Each byte XOR the key's byte at the same place, the key repeated as often as needed;
	 * applying it twice with the same key gives the data back.
	 */
	public static byte[] transform(byte[] data, byte[] key) {
		byte[] result = new byte[data.length];
		for (int i = 0; i < data.length; i++) {
			// The key wraps: with a 3-byte key, data[4] uses key[1]. Empty data returns an empty
			// array.
			result[i] = (byte) (data[i] ^ key[i % key.length]);
		}
		return result;
	}
}
