/*
 * Holds fixed settings as values and lists. Java code reads ErrorCodesHolder's @JvmStatic
 * properties as static getters.
 */
package com.weldenia.estamp.util

/**
 * The app's settings that the screens share: the build environment, which selects the QR keys,
 * and the server codes each screen answers with a message. Status codes 1 and 2 carry a
 * description to show; 401 is the HTTP code for a wrong user name or password, 429 the one for a
 * user who has asked for too many reset OTPs.
 */
object AppConfig {
    val environment = "prod"

    val errorCodes: Collection<Int> = listOf(1, 2)

    val errorStatusCodes: Collection<Int> = listOf(1, 2)

    /** IN-DD certificates are searched under IN-DN. */
    fun excludedStateCodes(): Collection<String?> = listOf("IN-DD")

    fun messageCodes(): Collection<Int> = listOf(1, 2)

    object ErrorCodesHolder {
        @JvmStatic
        val passwordResetCodes: Collection<Int> = listOf(429)

        @JvmStatic
        val descriptionCodes: Collection<Int> = listOf(1, 2)

        @JvmStatic
        val errorCodes: Collection<Int> = listOf(1, 2)

        // These are functions, not properties, so each call returns a new list.
        fun invalidCredentialCodes(): Collection<Int> = listOf(401)

        fun displayableCodes(): Collection<Int> = listOf(1, 2)
    }
}
