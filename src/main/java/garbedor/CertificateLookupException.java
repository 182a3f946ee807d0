/*
 * A checked exception carrying a message and, optionally, the throwable that caused it.
 */
package garbedor;

class CertificateLookupException extends Exception {

	CertificateLookupException(String message) {
		super(message);
	}

	CertificateLookupException(String message, Throwable inner) {
		super(message, inner);
	}
}
