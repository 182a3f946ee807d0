/*
 * Home screen whose badge icon opens ManualSearchCertificate, strip icon opens ScanActivity and
 * action button opens BrineVioActivity. One click listener, created in the constructor, is
 * attached to all three views in onCreate, and handleClick tells them apart by view id. The title
 * text shows the version and form code from CommonUtils.
 */
package com.weldenia.estamp.ui.dashboard;

import kotlin.jvm.internal.Intrinsics;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.binding.ButtonDetailBinding;

import com.weldenia.estamp.R;
import com.weldenia.estamp.ui.base.BaseActivity;
import com.weldenia.estamp.ui.government.authenticate.BrineVioActivity;
import com.weldenia.estamp.ui.manual.ManualSearchCertificate;
import com.weldenia.estamp.ui.scan.ScanActivity;
import com.weldenia.estamp.util.CommonUtils;

import java.util.Arrays;

public final class EstampDashboard extends BaseActivity {
    private ButtonDetailBinding viewBinding;
    /**
     * Created in the constructor, before onCreate runs. It reads viewBinding only when a click
     * arrives, and by then onCreate has set it.
     */
    private final View.OnClickListener clickListener;

    public EstampDashboard() {
        this.clickListener = view -> handleClick(this, view);
    }

    /**
     * Compares the clicked view id against each bound view in turn. A click from any other view
     * does nothing. Each target opens with no extras.
     */
    private static final void handleClick(EstampDashboard dashboard, View view) {
        // Ids are checked in the order badge, strip, action button. The first match launches its
        // screen and returns, so the later checks are skipped.
        int id = view.getId();
        ButtonDetailBinding binding = dashboard.viewBinding;
        if (binding == null) {
            // throwUninitializedPropertyAccessException always throws, so the assignment below it
            // never runs; each later read of viewBinding repeats this guard.
            Intrinsics.throwUninitializedPropertyAccessException("dashboardBinding");
            binding = null;
        }
        if (id == binding.badgeIcon.getId()) {
            dashboard.activityLaunch(ManualSearchCertificate.class, null);
            return;
        }
        ButtonDetailBinding scanBinding = dashboard.viewBinding;
        if (scanBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dashboardBinding");
            scanBinding = null;
        }
        if (id == scanBinding.stripIcon.getId()) {
            dashboard.activityLaunch(ScanActivity.class, null);
            return;
        }
        ButtonDetailBinding loginBinding = dashboard.viewBinding;
        if (loginBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dashboardBinding");
            loginBinding = null;
        }
        if (id == loginBinding.actionButton.getId()) {
            dashboard.activityLaunch(BrineVioActivity.class, null);
        }
    }

    /**
     * Fills R.string.app_version_txt with the version first and the form code second.
     * String.format throws MissingFormatArgumentException if the template asks for more than these
     * two.
     */
    private final void setWelcomeText() {
        ButtonDetailBinding binding = this.viewBinding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dashboardBinding");
            binding = null;
        }
        TextView titleText = binding.titleText;
        String template = this.getString(R.string.app_version_txt);
        Intrinsics.checkNotNullExpressionValue(template, "getString(...)");
        Object[] formatArgs = new Object[]{CommonUtils.INSTANCE.getVersion(), CommonUtils.INSTANCE.getFormCode()};
        String formatted = String.format(template, Arrays.copyOf(formatArgs, formatArgs.length));
        Intrinsics.checkNotNullExpressionValue(formatted, "format(...)");
        titleText.setText(formatted);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ButtonDetailBinding binding = ButtonDetailBinding.inflate(getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
        viewBinding = binding;

        ButtonDetailBinding dashboardBinding = null;

        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dashboardBinding");
            binding = null;
        }

        setContentView(binding.getRoot());

        ButtonDetailBinding currentBinding = this.viewBinding;
        if (currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dashboardBinding");
        } else {
            dashboardBinding = currentBinding;
        }

        // All three views share this one listener, and handleClick tells them apart by id.
        dashboardBinding.badgeIcon.setOnClickListener(this.clickListener);
        dashboardBinding.stripIcon.setOnClickListener(this.clickListener);
        dashboardBinding.actionButton.setOnClickListener(this.clickListener);
        this.setWelcomeText();
    }
}
