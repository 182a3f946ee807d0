/*
 * Turns the Base64 text of a scanned code into raw bytes with Android's decoder.
 */
package garbedor;

import android.util.Base64;

// The "B" step of a code's prefix: the text after the prefix is Base64.
class ByteDecoder {

	private ByteDecoder() {
	}

	// Throws IllegalArgumentException when the text is not Base64.
	static byte[] decode(byte[] data) {
		return Base64.decode(data, Base64.DEFAULT);
	}
}
