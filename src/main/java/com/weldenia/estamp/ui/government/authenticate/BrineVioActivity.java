/*
 * Hosts the login flow in one content frame below a toolbar that carries a back header. onCreate
 * inflates the binding, sets the window background and toolbar, and adds a BrineVioFragment only
 * on a fresh start. onNewIntent adds a new BrineVioFragment whenever the frame holds some other
 * fragment. restoreFragment lets other code place a fragment in the same frame, either on the back
 * stack or in place of the current one. All fragment work goes through the binding, so onCreate
 * must have run first.
 */
package com.weldenia.estamp.ui.government.authenticate;

import kotlin.jvm.internal.Intrinsics;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import app.binding.AppBarFrameBinding;

import com.weldenia.estamp.R;
import com.weldenia.estamp.ui.base.BaseActivity;
import com.weldenia.estamp.util.FragmentRestorer;
import com.weldenia.estamp.util.ViewUtilsKt;

import brinevio.BrineVioFragment;

public final class BrineVioActivity extends BaseActivity implements FragmentRestorer {

    /**
     * Set in onCreate; every method that reaches contentFrame or toolbar depends on it, and the
     * checks before each use throw if it is still null.
     */
    private AppBarFrameBinding binding;

    private final void showLoginFragment() {
        BrineVioFragment fragment = new BrineVioFragment();
        AppBarFrameBinding appBarFrameBinding = binding;
        if (appBarFrameBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("brineVioBinding");
            appBarFrameBinding = null;
        }
        ViewUtilsKt.addFragment(this, fragment, appBarFrameBinding.contentFrame.getId());
    }

    private final void setupToolbar() {
        AppBarFrameBinding appBarFrameBinding = binding;
        if (appBarFrameBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("brineVioBinding");
            appBarFrameBinding = null;
        }
        Toolbar toolbar = appBarFrameBinding.toolbar;
        Intrinsics.checkNotNullExpressionValue(toolbar, "toolBar");
        // Zero content insets let the inflated back header start at the very edge of the toolbar
        // instead of after the default inset.
        toolbar.setContentInsetsRelative(0, 0);
        setSupportActionBar(toolbar);
        LayoutInflater from = LayoutInflater.from(this);
        Intrinsics.checkNotNullExpressionValue(from, "from(...)");
        // With attachToRoot true the header is added to the toolbar and the toolbar itself is
        // returned, so the back button is looked up among the toolbar's views.
        View inflate = from.inflate(R.layout.layout_back_header, toolbar, true);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(...)");
        View findViewById = inflate.findViewById(R.id.backButton);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        ImageView backButton = (ImageView) findViewById;
        backButton.setOnClickListener(v -> onBackClicked(this, v));
    }

    /**
     * Routes the header button through the back dispatcher, so it behaves like a system back
     * press, including any registered callbacks and fragment back stack pops.
     */
    private static final void onBackClicked(BrineVioActivity activity, View v) {
        activity.getOnBackPressedDispatcher().onBackPressed();
    }

    /**
     * The bundle becomes the fragment's arguments before any transaction; addToBackStack true
     * pushes the fragment so back returns to the previous one, and false replaces the current
     * fragment in contentFrame.
     */
    @Override
    public void restoreFragment(Fragment fragment, Bundle bundle, boolean addToBackStack) {
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        fragment.setArguments(bundle);
        AppBarFrameBinding appBarFrameBinding = null;
        if (addToBackStack) {
            AppBarFrameBinding binding = this.binding;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("brineVioBinding");
            } else {
                appBarFrameBinding = binding;
            }
            ViewUtilsKt.pushFragment(this, fragment, appBarFrameBinding.contentFrame.getId());
            return;
        }
        AppBarFrameBinding binding2 = this.binding;
        if (binding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("brineVioBinding");
        } else {
            appBarFrameBinding = binding2;
        }
        ViewUtilsKt.replaceFragment(this, fragment, appBarFrameBinding.contentFrame.getId());
    }

    /**
     * Toolbar up navigation is treated as a back press, and returning true marks it handled.
     */
    @Override
    public boolean onSupportNavigateUp() {
        getOnBackPressedDispatcher().onBackPressed();
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppBarFrameBinding inflate = AppBarFrameBinding.inflate(getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(...)");
        binding = inflate;
        if (inflate == null) {
            Intrinsics.throwUninitializedPropertyAccessException("brineVioBinding");
            inflate = null;
        }
        setContentView(inflate.getRoot());
        getWindow().setBackgroundDrawableResource(R.drawable.layout_bg);
        setupToolbar();
        // A re-created screen gets its fragments back from the saved state.
        if (savedInstanceState == null) {
            showLoginFragment();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent does nothing while a BrineVioFragment is shown; when any other fragment, or
        // none, is in the frame, a fresh login fragment is added to it.
        if (!(getSupportFragmentManager().findFragmentById(binding.contentFrame.getId()) instanceof BrineVioFragment)) {
            showLoginFragment();
        }
    }
}
