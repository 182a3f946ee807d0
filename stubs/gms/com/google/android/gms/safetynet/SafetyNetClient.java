/*
 * Stand-in for Google Play services' SafetyNet client. verifyWithRecaptcha hands out a token made
 * from the site key, "stub-token:" + base64url(siteKey) + ":" + a random nonce, which the stub
 * portal server's siteverify checks against its own site key. An empty site key fails with an
 * ApiException, as a misconfigured client would.
 */
package com.google.android.gms.safetynet;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.tasks.Task;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.UUID;

public final class SafetyNetClient {

    SafetyNetClient() {
    }

    /**
     * No challenge is shown and no network is used; the task is already complete when returned.
     */
    public Task<SafetyNetApi.RecaptchaTokenResponse> verifyWithRecaptcha(String siteKey) {
        if (siteKey == null || siteKey.isEmpty()) {
            return Task.forException(new ApiException(CommonStatusCodes.DEVELOPER_ERROR));
        }
        String token = "stub-token:"
                + Base64.getUrlEncoder().withoutPadding().encodeToString(siteKey.getBytes(StandardCharsets.UTF_8))
                + ":" + UUID.randomUUID();
        return Task.forResult(new SafetyNetApi.RecaptchaTokenResponse(token));
    }
}
