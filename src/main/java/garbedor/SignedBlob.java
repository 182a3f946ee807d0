/*
 * A BigInteger built from big-endian two's-complement bytes or from decimal digits.
 */
package garbedor;

import java.math.BigInteger;

// A signed big integer: the integers of a MapDecoder map and the values printed from certificates.
class SignedBlob extends BigInteger {

	SignedBlob(byte[] value) {
		super(value);
	}

	SignedBlob(String digits) {
		super(digits);
	}

	/**
	 * longValue keeps only the low 64 bits, so a larger value wraps.
	 */
	long toLong() {
		return longValue();
	}
}
