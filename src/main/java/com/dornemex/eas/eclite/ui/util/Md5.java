/*
 * Computes the MD5 digest of a string and returns it as 32 upper-case hex characters. hexDigest
 * resets the four chaining words and feeds the string's bytes to update, which keeps a partial
 * block in buffer and passes each full 64-byte block to transformBlock. finish then appends
 * padding and the bit length and writes the state out as the 16-byte digest. All working state
 * lives in instance fields, so one instance must not be shared between threads; the static md5
 * helper makes a fresh instance per call.
 */
package com.dornemex.eas.eclite.ui.util;

public class Md5 {
	/**
	 * The four 32-bit chaining words, held in longs; only their low 32 bits reach the digest.
	 */
	private long state[];
	/**
	 * Message length in bits: count[0] is the low part and count[1] takes the carry and high part.
	 */
	private long count[];
	/**
	 * Input bytes of the current block that do not yet make up a whole 64 bytes.
	 */
	private byte buffer[];
	/**
	 * One 0x80 byte followed by zeros; finish feeds a prefix of it as padding.
	 */
	static final byte PADDING[] = { -128, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
			0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
			0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
			0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
	private byte digest[];
	/**
	 * Hex text of the last digest, the same string hexDigest returns.
	 */
	public String digestHex;
	static final char HEX_DIGITS[] = { '0', '1', '2', '3', '4', '5', '6', '7',
			'8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };

	public Md5() {
		state = new long[4];
		count = new long[2];
		buffer = new byte[64];
		digest = new byte[16];
		resetState();
	}

	private void resetState() {
		count[0] = 0L;
		count[1] = 0L;
		state[0] = 0x67452301L;
		state[1] = 0xefcdab89L;
		state[2] = 0x98badcfeL;
		state[3] = 0x10325476L;
	}

	private void finish() {
		byte bits[] = new byte[8];
		// The length is captured before padding because the padding update itself raises count.
		encodeLongs(bits, count, 8);
		// Bytes already in the partial block. Example: a 3-byte input gives count[0]=24, index=3
		// and padLen=53, so padding plus the 8 length bytes end exactly at 64; with index 60,
		// padLen is 60 and the total reaches 128, two blocks.
		int index = (int) ((count[0] >>> 3) & 63L);
		int padLen = index >= 56 ? 120 - index : 56 - index;
		update(PADDING, padLen);
		update(bits, 8);
		encodeLongs(digest, state, 16);
	}

	private void copyBytes(byte dest[], byte src[], int destPos, int srcPos, int len) {
		for (int i = 0; i < len; i++) {
			dest[destPos + i] = src[srcPos + i];
		}

	}

	/**
	 * Writes the low 32 bits of each long as four bytes, least significant first; len counts
	 * output bytes.
	 */
	private void encodeLongs(byte output[], long input[], int len) {
		int i = 0;
		for (int j = 0; j < len; j += 4) {
			output[j] = (byte) (int) (input[i] & 255L);
			output[j + 1] = (byte) (int) ((input[i] >>> 8) & 255L);
			output[j + 2] = (byte) (int) ((input[i] >>> 16) & 255L);
			output[j + 3] = (byte) (int) ((input[i] >>> 24) & 255L);
			i++;
		}

	}

	/**
	 * Reverse of encodeLongs: bytes 01 02 03 04 become the word 0x04030201.
	 */
	private void decodeBytes(long[] output, byte[] input, int len) {
		int i = 0;
		for (int j = 0; j < len; j += 4) {
			output[i] = toUnsigned(input[j])
					| (toUnsigned(input[j + 1]) << 8)
					| (toUnsigned(input[j + 2]) << 16)
					| (toUnsigned(input[j + 3]) << 24);
			i++;
		}

	}

	private long funcF(long x, long y, long z) {
		// XOR with all ones is bitwise NOT, so this takes bits of y where x is set and bits of z
		// elsewhere.
		return (x & y) | ((0xffffffffffffffffL ^ x) & z);
	}

	private long roundFF(long a, long b, long c, long d, long x,
			long s, long ac) {
		a += funcF(b, c, d) + x + ac;
		// Rotates the low 32 bits of a left by s: with s=7 the value shifted left 7 is joined with
		// it shifted right 25, and the int casts drop any higher bits.
		a = ((int) a >>> (int) (32L - s)) | ((int) a << (int) s);
		a += b;
		return a;
	}

	private long funcG(long x, long y, long z) {
		return (x & z) | ((0xffffffffffffffffL ^ z) & y);
	}

	private long roundGG(long a, long b, long c, long d, long x,
			long s, long ac) {
		a += funcG(b, c, d) + x + ac;
		a = ((int) a >>> (int) (32L - s)) | ((int) a << (int) s);
		a += b;
		return a;
	}

	private long funcH(long x, long y, long z) {
		return x ^ y ^ z;
	}

	private long roundHH(long a, long b, long c, long d, long x,
			long s, long ac) {
		a += funcH(b, c, d) + x + ac;
		a = ((int) a >>> (int) (32L - s)) | ((int) a << (int) s);
		a += b;
		return a;
	}

	public static long toUnsigned(byte b) {
		// Maps a signed byte to 0..255, e.g. -128 becomes 128.
		return b >= 0 ? (long) b : (long) (b & 255);
	}

	private long funcI(long x, long y, long z) {
		return ((0xffffffffffffffffL ^ z) | x) ^ y;
	}

	private long roundII(long a, long b, long c, long d, long x,
			long s, long ac) {
		a += funcI(b, c, d) + x + ac;
		a = ((int) a >>> (int) (32L - s)) | ((int) a << (int) s);
		a += b;
		return a;
	}

	public static String byteToHex(byte b) {
		char digits[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A',
				'B', 'C', 'D', 'E', 'F' };
		// b >>> 4 acts on the sign-extended int, so the & 15 mask keeps the high digit right: byte
		// 0xA5 gives "A5".
		char chars[] = { digits[b >>> 4 & 15], digits[b & 15] };
		return new String(chars);
	}

	/** The id a person's photo is cached under: the MD5 of its address ("" for none). */
	public static String getPhotoId(String photoUrl) {
		return photoUrl == null || photoUrl.length() == 0 ? "" : md5(photoUrl);
	}

	public static String md5(String input) {
		return (new Md5()).hexDigest(input);
	}

	private void update(byte input[], int inputLen) {
		byte block[] = new byte[64];
		// Offset in buffer where this input starts, taken before count grows.
		int index = (int) ((count[0] >>> 3) & 63L);
		// inputLen << 3 converts bytes to bits; a sum smaller than the added amount means the low
		// counter wrapped, so one is carried into count[1].
		if ((count[0] += inputLen << 3) < (inputLen << 3))
			count[1]++;
		count[1] += inputLen >>> 29;
		int partLen = 64 - index;
		int start = 0;
		byte[] ptr = input;
		// Example: index 60 and inputLen 10 give partLen 4, so 4 bytes complete the buffered
		// block, the loop hashes no further block, and the last 6 bytes are kept at buffer offset
		// 0.
		if (inputLen >= partLen) {
			copyBytes(buffer, ptr, index, 0, partLen);
			transformBlock(buffer);
			// Each pass hashes one more whole 64-byte block straight from the input; partLen ends
			// as the offset of the first byte left over.
			for (; partLen + 63 < inputLen; partLen += 64) {
				copyBytes(block, ptr, 0, partLen, 64);
				transformBlock(block);
			}

			index = 0;
			start = partLen;
		}
		copyBytes(buffer, ptr, index, start, inputLen - start);
	}

	private void transformBlock(byte block[]) {
		long a = state[0];
		long b = state[1];
		long c = state[2];
		long d = state[3];
		long x[] = new long[16];
		decodeBytes(x, block, 64);
		// Four groups of sixteen steps, each group with its own mixing function, word order, shift
		// amounts and constants; the results are added into state so successive blocks chain.
		a = roundFF(a, b, c, d, x[0], 7L, 0xd76aa478L);
		d = roundFF(d, a, b, c, x[1], 12L, 0xe8c7b756L);
		c = roundFF(c, d, a, b, x[2], 17L, 0x242070dbL);
		b = roundFF(b, c, d, a, x[3], 22L, 0xc1bdceeeL);
		a = roundFF(a, b, c, d, x[4], 7L, 0xf57c0fafL);
		d = roundFF(d, a, b, c, x[5], 12L, 0x4787c62aL);
		c = roundFF(c, d, a, b, x[6], 17L, 0xa8304613L);
		b = roundFF(b, c, d, a, x[7], 22L, 0xfd469501L);
		a = roundFF(a, b, c, d, x[8], 7L, 0x698098d8L);
		d = roundFF(d, a, b, c, x[9], 12L, 0x8b44f7afL);
		c = roundFF(c, d, a, b, x[10], 17L, 0xffff5bb1L);
		b = roundFF(b, c, d, a, x[11], 22L, 0x895cd7beL);
		a = roundFF(a, b, c, d, x[12], 7L, 0x6b901122L);
		d = roundFF(d, a, b, c, x[13], 12L, 0xfd987193L);
		c = roundFF(c, d, a, b, x[14], 17L, 0xa679438eL);
		b = roundFF(b, c, d, a, x[15], 22L, 0x49b40821L);
		a = roundGG(a, b, c, d, x[1], 5L, 0xf61e2562L);
		d = roundGG(d, a, b, c, x[6], 9L, 0xc040b340L);
		c = roundGG(c, d, a, b, x[11], 14L, 0x265e5a51L);
		b = roundGG(b, c, d, a, x[0], 20L, 0xe9b6c7aaL);
		a = roundGG(a, b, c, d, x[5], 5L, 0xd62f105dL);
		d = roundGG(d, a, b, c, x[10], 9L, 0x2441453L);
		c = roundGG(c, d, a, b, x[15], 14L, 0xd8a1e681L);
		b = roundGG(b, c, d, a, x[4], 20L, 0xe7d3fbc8L);
		a = roundGG(a, b, c, d, x[9], 5L, 0x21e1cde6L);
		d = roundGG(d, a, b, c, x[14], 9L, 0xc33707d6L);
		c = roundGG(c, d, a, b, x[3], 14L, 0xf4d50d87L);
		b = roundGG(b, c, d, a, x[8], 20L, 0x455a14edL);
		a = roundGG(a, b, c, d, x[13], 5L, 0xa9e3e905L);
		d = roundGG(d, a, b, c, x[2], 9L, 0xfcefa3f8L);
		c = roundGG(c, d, a, b, x[7], 14L, 0x676f02d9L);
		b = roundGG(b, c, d, a, x[12], 20L, 0x8d2a4c8aL);
		a = roundHH(a, b, c, d, x[5], 4L, 0xfffa3942L);
		d = roundHH(d, a, b, c, x[8], 11L, 0x8771f681L);
		c = roundHH(c, d, a, b, x[11], 16L, 0x6d9d6122L);
		b = roundHH(b, c, d, a, x[14], 23L, 0xfde5380cL);
		a = roundHH(a, b, c, d, x[1], 4L, 0xa4beea44L);
		d = roundHH(d, a, b, c, x[4], 11L, 0x4bdecfa9L);
		c = roundHH(c, d, a, b, x[7], 16L, 0xf6bb4b60L);
		b = roundHH(b, c, d, a, x[10], 23L, 0xbebfbc70L);
		a = roundHH(a, b, c, d, x[13], 4L, 0x289b7ec6L);
		d = roundHH(d, a, b, c, x[0], 11L, 0xeaa127faL);
		c = roundHH(c, d, a, b, x[3], 16L, 0xd4ef3085L);
		b = roundHH(b, c, d, a, x[6], 23L, 0x4881d05L);
		a = roundHH(a, b, c, d, x[9], 4L, 0xd9d4d039L);
		d = roundHH(d, a, b, c, x[12], 11L, 0xe6db99e5L);
		c = roundHH(c, d, a, b, x[15], 16L, 0x1fa27cf8L);
		b = roundHH(b, c, d, a, x[2], 23L, 0xc4ac5665L);
		a = roundII(a, b, c, d, x[0], 6L, 0xf4292244L);
		d = roundII(d, a, b, c, x[7], 10L, 0x432aff97L);
		c = roundII(c, d, a, b, x[14], 15L, 0xab9423a7L);
		b = roundII(b, c, d, a, x[5], 21L, 0xfc93a039L);
		a = roundII(a, b, c, d, x[12], 6L, 0x655b59c3L);
		d = roundII(d, a, b, c, x[3], 10L, 0x8f0ccc92L);
		c = roundII(c, d, a, b, x[10], 15L, 0xffeff47dL);
		b = roundII(b, c, d, a, x[1], 21L, 0x85845dd1L);
		a = roundII(a, b, c, d, x[8], 6L, 0x6fa87e4fL);
		d = roundII(d, a, b, c, x[15], 10L, 0xfe2ce6e0L);
		c = roundII(c, d, a, b, x[6], 15L, 0xa3014314L);
		b = roundII(b, c, d, a, x[13], 21L, 0x4e0811a1L);
		a = roundII(a, b, c, d, x[4], 6L, 0xf7537e82L);
		d = roundII(d, a, b, c, x[11], 10L, 0xbd3af235L);
		c = roundII(c, d, a, b, x[2], 15L, 0x2ad7d2bbL);
		b = roundII(b, c, d, a, x[9], 21L, 0xeb86d391L);
		state[0] += a;
		state[1] += b;
		state[2] += c;
		state[3] += d;
	}

	public String hexDigest(String input) {
		// Resetting first lets one instance hash several strings one after another.
		resetState();
		// getBytes uses the platform default charset, so the digest of non-ASCII text depends on
		// that charset.
		byte inputBytes[] = input.getBytes();
		update(inputBytes, inputBytes.length);
		finish();
		digestHex = "";
		for (int i = 0; i < 16; i++)
			digestHex = digestHex + byteToHex(digest[i]);

		return digestHex;
	}

}
