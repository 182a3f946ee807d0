package com.weldenia.estamp.ui.government.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.binding.InputFormBinding;

public final class VerifyOTP extends AppCompatActivity {

    private InputFormBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        InputFormBinding inflate = InputFormBinding.inflate(getLayoutInflater());
        x2.l_2.d(inflate, "inflate(...)");
        binding = inflate;
        if (inflate == null) {
            x2.l_2.n("verifyOtpBinding");
            inflate = null;
        }
        setContentView(inflate.getRoot());
    }
}
