/*
 * Carries one platform's version and build numbers, date and force-update flag.
 */
package com.weldenia.estamp.model.response

data class Version(val platform: String, val versionNumber: String, val buildNumber: String, val forceUpdate: Boolean, val versionDate: String)
