/*
 * An immutable pair of an error flag and a text. Only this package can construct one.
 */
package garbedor;

// The outcome of Verifier.verify: the payload text, or on error the error text.
public class VerificationResult {
	private final boolean error;
	private final String data;

	VerificationResult(boolean error, String data) {
		this.error = error;
		this.data = data;
	}

	public boolean hasError() {
		return error;
	}

	public String getData() {
		return data;
	}
}
