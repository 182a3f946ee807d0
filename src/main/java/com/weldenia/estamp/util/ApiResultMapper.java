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

    public static final ApiResult toResponseResult(Response apiResult) {
        Intrinsics.checkNotNullParameter(apiResult, "apiResult");
        // A response that is not successful maps to the error result built from apiResult.code() and
        // apiResult.errorBody(); the body is not read.
        if (!apiResult.isSuccessful()) {
            return new ApiResult.Error(apiResult.code(), apiResult.errorBody());
        }
        Object body = apiResult.body();
        Headers headers = apiResult.headers();
        Intrinsics.checkNotNullExpressionValue(headers, "headers(...)");
        return new ApiResult.Success(body, headers);
    }
}
