/*
 * Parses bencoded bytes by recursive descent. read looks at one leading byte to choose the value
 * kind, and readBytes serves both byte strings and map keys. No byte past the value's end is
 * consumed.
 */
package garbedor;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads one bencoded value: "d...e" a map with text keys (kept in their order), "l...e" a list,
 * "i123e" an integer as SignedBlob, "3:abc" bytes as byte[].
 */
class MapDecoder {

	Object decode(InputStream in) throws IOException {
		return read(in, in.read());
	}

	private Object read(InputStream in, int c) throws IOException {
		if (c == 'd') {
			Map<String, Object> map = new LinkedHashMap<String, Object>();
			while ((c = in.read()) != 'e') {
				String key = new String(readBytes(in, c), "UTF-8");
				// A repeated key replaces the earlier value but keeps its first position in the
				// map.
				map.put(key, read(in, in.read()));
			}
			return map;
		} else if (c == 'l') {
			List<Object> list = new ArrayList<Object>();
			// End of stream inside a list or map reaches readBytes as -1 and fails as an
			// unexpected character.
			while ((c = in.read()) != 'e') {
				list.add(read(in, c));
			}
			return list;
		} else if (c == 'i') {
			StringBuilder digits = new StringBuilder();
			while ((c = in.read()) != 'e') {
				if (c == -1) {
					throw new EOFException("Unterminated integer");
				}
				digits.append((char) c);
			}
			try {
				// BigInteger parsing accepts an optional sign, so i-42e gives -42, while ie leaves
				// the digits empty and fails as a bad integer.
				return new SignedBlob(digits.toString());
			} catch (NumberFormatException e) {
				throw new IOException("Bad integer " + digits, e);
			}
		}
		return readBytes(in, c);
	}

	private byte[] readBytes(InputStream in, int c) throws IOException {
		int length = 0;
		int digits = 0;
		while (c != ':') {
			// At most nine digits keeps length under one billion, so the int cannot overflow. For
			// 3:abc, length becomes 3 and the loop below reads three bytes.
			if (c < '0' || c > '9' || ++digits > 9) {
				throw new IOException("Unexpected character " + c);
			}
			length = length * 10 + (c - '0');
			c = in.read();
		}
		if (digits == 0) {
			throw new IOException("Missing length");
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		while (length > 0) {
			int len = in.read(buffer, 0, Math.min(length, buffer.length));
			if (len == -1) {
				throw new EOFException("Truncated bytes");
			}
			out.write(buffer, 0, len);
			length -= len;
		}
		return out.toByteArray();
	}
}
