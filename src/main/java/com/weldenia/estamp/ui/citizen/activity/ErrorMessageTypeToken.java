package com.weldenia.estamp.ui.citizen.activity;

import com.weldenia.estamp.model.ErrorMessage;
import com.google.gson.reflect.a_2;

/**
 * Captures the generic type ErrorMessage for Gson; this subclass exists only to capture it.
 */
public final class ErrorMessageTypeToken extends a_2<ErrorMessage> {
    ErrorMessageTypeToken() {}
}
