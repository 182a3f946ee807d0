/*
 * Gives Gson the ErrorMessage type for parsing an error body.
 */
package com.weldenia.estamp.ui.government.activity

import com.weldenia.estamp.model.ErrorMessage
import com.google.gson.reflect.TypeToken

internal class ErrorMessageTypeToken : TypeToken<ErrorMessage>()
