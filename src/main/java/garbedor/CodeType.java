/*
 * Three fixed constants, with no data or behavior of their own.
 */
package garbedor;

// The kinds of QR text a Verifier tells apart; verify accepts the kinds in its list.
public enum CodeType {
	SECURECODE,
	SECURECODEKEY,
	UNKNOWN
}
