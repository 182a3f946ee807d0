/*
 * Gives Gson the ErrorMessage type for parsing server error bodies.
 */
package com.weldenia.estamp.eStamp.common

import com.weldenia.estamp.model.ErrorMessage
import com.google.gson.reflect.TypeToken

class ErrorMessageTypeToken : TypeToken<ErrorMessage>() {
}
