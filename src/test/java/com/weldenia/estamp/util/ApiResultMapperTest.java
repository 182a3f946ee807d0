/*
 * Plain JUnit tests showing that ApiResultMapper turns a successful Retrofit Response into
 * ApiResult.Success holding the same body object and its headers. An error response becomes
 * ApiResult.Error holding the status code and raw body, and parseErrorMessage reads the
 * description from that body or returns null when given null.
 */
package com.weldenia.estamp.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.ResponseBody;

import org.junit.Test;

import result.ApiResult;
import retrofit2.Response;

public class ApiResultMapperTest {

    @Test
    public void successKeepsBodyAndHeaders() {
        Object body = new Object();
        ApiResult result = ApiResultMapper.toResponseResult(Response.success(body, Headers.of("X-A", "1")));
        ApiResult.Success success = (ApiResult.Success) result;
        // assertSame checks identity, so the body must be passed through as the same object, not a
        // copy.
        assertSame(body, success.getData());
        assertEquals("1", success.getHeaders().get("X-A"));
    }

    @Test
    public void errorKeepsCodeAndItsDescription() {
        ResponseBody errorBody = ResponseBody.create("{\"description\":\"Invalid Certificate Id\"}",
                MediaType.get("application/json"));
        ApiResult.Error error = (ApiResult.Error) ApiResultMapper.toResponseResult(Response.error(400, errorBody));
        assertEquals(Integer.valueOf(400), error.getCode());
        assertEquals("Invalid Certificate Id", ApiResultMapper.parseErrorMessage(error.getErrorBody()).getDescription());
        assertNull(ApiResultMapper.parseErrorMessage(null));
    }
}
