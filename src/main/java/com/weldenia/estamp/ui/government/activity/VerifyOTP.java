/*
 * Inflates InputFormBinding and shows its root as the whole screen; no listeners, view model or
 * intent extras are set up, so the screen only displays the form layout.
 */
package com.weldenia.estamp.ui.government.activity;

import kotlin.jvm.internal.Intrinsics;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.binding.InputFormBinding;

public final class VerifyOTP extends AppCompatActivity {

    /**
     * Holds the inflated layout from onCreate onward and is null before onCreate runs.
     */
    private InputFormBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        InputFormBinding inflate = InputFormBinding.inflate(getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(...)");
        binding = inflate;
        if (inflate == null) {
            Intrinsics.throwUninitializedPropertyAccessException("verifyOtpBinding");
            inflate = null;
        }
        setContentView(inflate.getRoot());
    }
}
