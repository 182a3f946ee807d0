package com.weldenia.estamp.util;

import N2.J_2;
import N2.z_2;

import com.weldenia.estamp.model.ErrorMessage;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import i3.L_2;

import java.lang.reflect.Type;

import x2.l_2;

public abstract class ApiResultMapper {
    /**
     * A null body is passed to Gson as null and gives a null ErrorMessage.
     */
    public static final ErrorMessage parseErrorMessage(J_2 errorBody) {
        Gson gson = new Gson();
        Type type = new TypeToken<ErrorMessage>() {
        }.getType();
        return (ErrorMessage) gson.fromJson(errorBody != null ? errorBody.a() : null, type);
    }

    public static final p0.a_2 toResponseResult(L_2 apiResult) {
        l_2.e(apiResult, "apiResult");
        // A response that is not successful maps to the error result built from apiResult.b() and
        // apiResult.d(); the body is not read.
        if (!apiResult.f()) {
            return new p0.a_2.a_3(apiResult.b(), apiResult.d());
        }
        Object body = apiResult.a();
        z_2 headers = apiResult.e();
        l_2.d(headers, "headers(...)");
        return new p0.a_2.d_2(body, headers);
    }
}
