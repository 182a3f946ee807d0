/*
 * Gives Gson the ErrorMessage type as a reflect Type, so an error body can be parsed into it.
 */
package com.weldenia.estamp.ui.citizen.activity;

import com.weldenia.estamp.model.ErrorMessage;
import com.google.gson.reflect.TypeToken;

public final class ErrorMessageTypeToken extends TypeToken<ErrorMessage> {
    ErrorMessageTypeToken() {}
}
