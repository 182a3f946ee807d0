package com.weldenia.estamp.util;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.Headers;
import okhttp3.ResponseBody;

import com.weldenia.estamp.model.ErrorMessage;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import result.ApiResult;
import retrofit2.Response;

import java.lang.reflect.Type;


public abstract class ApiResultMapper {
    /**
     * A null body, or one that is not JSON (e.g. a gateway's HTML page), gives a null ErrorMessage.
     */
    public static final ErrorMessage parseErrorMessage(ResponseBody errorBody) {
        Gson gson = new Gson();
        Type type = new TypeToken<ErrorMessage>() {
        }.getType();
        try {
            return errorBody != null ? (ErrorMessage) gson.fromJson(errorBody.charStream(), type) : null;
        } catch (JsonParseException e) {
            return null;
        }
    }

    public static final ApiResult toResponseResult(Response response) {
        Intrinsics.checkNotNullParameter(response, "apiResult");
        // A response that is not successful maps to the error result built from response.code() and
        // response.errorBody(); the body is not read.
        if (!response.isSuccessful()) {
            return new ApiResult.Error(response.code(), response.errorBody());
        }
        Object body = response.body();
        Headers headers = response.headers();
        Intrinsics.checkNotNullExpressionValue(headers, "headers(...)");
        return new ApiResult.Success(body, headers);
    }
}
