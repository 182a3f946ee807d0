/*
 * Checked exception that carries a short code string, such as "SCV01", alongside its message and
 * optional cause.
 */
package garbedor;

class VerificationException extends Exception {
	private final String code;

	VerificationException(String code, String message) {
		super(message);
		this.code = code;
	}

	VerificationException(String code, String message, Throwable inner) {
		super(message, inner);
		this.code = code;
	}
}
