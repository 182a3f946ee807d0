package com.weldenia.estamp.ui.login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.binding.AppBarToolbarBinding;

import citizenlogin.CitizenLoginFragment;

import com.weldenia.estamp.R;
import com.weldenia.estamp.ui.base.BaseActivity;
import com.weldenia.estamp.util.FragmentRestorer;
import com.weldenia.estamp.util.ViewUtilsKt;

import brinevio.BrineVioFragment;

import java.util.Objects;

/**
 * Hosts citizen and government login fragments inside a toolbar-backed container.
 *
 * This activity reads the requested authentication flow from the
 * {@code fragmentType} extra, displays the matching login screen,
 * and manages the toolbar's back action.
 *
 * The toolbar back action uses the back stack depth and the OTP fragment
 * tag to decide whether to pop back out of the OTP step or to dispatch
 * a regular back press.
 *
 * @see BaseActivity
 * @see CitizenLoginFragment
 * @see BrineVioFragment
 * @see FragmentRestorer
 */

public final class LoginActivity extends BaseActivity implements FragmentRestorer
{
    /**
     * ViewBinding instance for this activity's root layout.
     */
    private AppBarToolbarBinding binding;

    /**
     * Called when the activity is starting.
     *
     * Initializes the view binding, sets the content view, and displays
     * the appropriate login fragment based on the fragment type extra.
     *
     * @param savedInstanceState Bundle containing the activity's previously saved state,
     *                           or {@code null} if there is no saved state
     *
     * @see AppBarToolbarBinding
     * @see CitizenLoginFragment
     * @see BrineVioFragment
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        binding= AppBarToolbarBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Sets the window background shown behind every hosted login fragment.
        getWindow().setBackgroundDrawableResource(R.drawable.layout_bg);

        // If the extra is missing, null or unrecognized, no fragment is added and the container
        // stays empty.
        if (getIntent().hasExtra("fragmentType"))
        {
            String type = getIntent().getStringExtra("fragmentType");
            if (type != null)
                showFragmentForType(type);
        }
        setupHeader();
    }

    /**
     * Replaces the login fragment container
     * with the appropriate login fragment.
     *
     * @param type The login type determined from
     *             intent extras
     *
     */
    private void showFragmentForType(String type)
    {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        // Matching is exact and case-sensitive. Only "citizens" and "government" are recognized.
        if (Objects.equals(type, "citizens"))
        {
            // The transaction is not added to the back stack, so back from here leaves the
            // activity instead of returning to an empty container.
            ft.replace(R.id.fragment_container_view, new CitizenLoginFragment(), "citizens");
            ft.commit();
            return;
        }
        if (Objects.equals(type, "government"))
        {
            ft.replace(R.id.fragment_container_view,
                    new BrineVioFragment(), "citizens");
            ft.commit();
        }
    }



    /**
     * Configures the toolbar header with a back button.
     *
     * Inflates the header layout containing a left-aligned back button
     * and attaches {@link #backClickListener} to it.
     *
     * @see Toolbar
     * @see AppBarToolbarBinding
     * @see android.view.View.OnClickListener
     */
    private void setupHeader()
    {
        Toolbar toolbar = binding.toolbar;
        // Zero insets let the custom header span the toolbar from edge to edge.
        toolbar.setContentInsetsRelative(0, 0);
        setSupportActionBar(toolbar);

        // With attachToRoot set to true, inflate returns the toolbar itself, so the lookup below
        // searches the whole toolbar.
        View view = LayoutInflater.from(this)
                .inflate(R.layout.layout_estamp_header, toolbar, true);

        ImageView btnLeft = view.findViewById(R.id.btn_action_left);
        // The listener field is already assigned here, because field initializers run before
        // onCreate.
        btnLeft.setOnClickListener(backClickListener);
    }

    /**
     * Part of {@link FragmentRestorer}; shows the fragment in the container, as BrineVioActivity
     * does.
     *
     * @param fragment   The fragment passed by the caller.
     * @param savedInstanceState The arguments to give the fragment, or null.
     * @param isBackPressed  True to put the fragment on the back stack, so back returns to the
     *                       fragment it replaces.
     */
    @Override
    public void restoreFragment(@NonNull Fragment fragment, @Nullable Bundle savedInstanceState, boolean isBackPressed)
    {
        fragment.setArguments(savedInstanceState);
        if (isBackPressed)
            ViewUtilsKt.pushFragment(this, fragment, R.id.fragment_container_view);
        else
            ViewUtilsKt.replaceFragment(this, fragment, R.id.fragment_container_view);
    }

    /**
     * Handles the up-navigation action by dispatching a back press.
     *
     * @return Always true to consume the event.
     */
    @Override
    public boolean onSupportNavigateUp()
    {

        // Toolbar up goes through the same dispatcher as system back, so registered back callbacks
        // handle both alike.
        getOnBackPressedDispatcher().onBackPressed();
        return true;
    }

    /**
     * Handles toolbar back-button clicks.
     *
     * If the back stack has entries and the OTP fragment is present, the back
     * stack is popped up to and including the OTP entry; otherwise a regular
     * back press is dispatched.
     *
     * @see FragmentManager#getBackStackEntryCount()
     * @see FragmentManager#popBackStack(String, int)
     */

    private final View.OnClickListener backClickListener = v ->
    {
        FragmentManager fm = getSupportFragmentManager();

        // The listener is only attached to btn_action_left, so this check matters only if it is
        // reused on other views.
        if (v.getId() == R.id.btn_action_left)
        {
            // With an empty back stack there is nothing to pop, so back handling is left to the
            // dispatcher.
            if (getBackStackDepth() > 0)
            {
                // findFragmentByTag matches the fragment tag, while popBackStack matches the back
                // stack entry name, so the OTP step must use "otp_fragment" for both. Inclusive
                // pops the OTP entry and everything above it. The pop runs asynchronously, after
                // this click returns.
                if (fm.findFragmentByTag("otp_fragment")!=null)
                                fm.popBackStack("otp_fragment",FragmentManager.POP_BACK_STACK_INCLUSIVE);
                else
                    getOnBackPressedDispatcher().onBackPressed();
            }
            else
                getOnBackPressedDispatcher().onBackPressed();
        }
    };

    /**
     * Returns the number of entries on the activity's fragment back stack.
     * <p>
     * Used by {@link #backClickListener} to decide whether to pop a
     * fragment or dispatch a back press.
     *
     * @return The number of back stack entries
     */
    private int getBackStackDepth()
    {
        return getSupportFragmentManager().getBackStackEntryCount();
    }

}
