/*
 * Hosts the citizen and government login fragments in one container under a custom toolbar.
 * onCreate inflates the toolbar, wires its back arrow, and reads the fragmentType extra to show
 * the first fragment. Child screens arrive through onFragmentSelected, which replaces the
 * container and puts only the registration, forgot-password and OTP screens on the back stack. The
 * back arrow pops the OTP screen when it is present and otherwise falls through to normal back
 * handling.
 */
package com.weldenia.estamp.eStamp.common;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import brinevio.BrineVioFragment;
import citizenlogin.CitizenLoginFragment;
import com.weldenia.estamp.util.FragmentChangeListener;
import com.weldenia.estamp.util.FragmentSelectionListener;
import com.shcil.estampindia.R;

import kotlin.jvm.internal.Intrinsics;

/**
 * Login Class for Government and citizen Login.
 */

// The government login fragments run their captcha and dialogs through the current BaseActivity.
public final class LoginActivity extends com.weldenia.estamp.ui.base.BaseActivity implements FragmentSelectionListener, FragmentChangeListener {
	
	/**
	 * Held as a field so one listener instance is attached in onCreate; it forwards to the static
	 * handler along with this activity.
	 */
	private final View.OnClickListener backArrowClickListener = (v) -> {
		onBackArrowClick(LoginActivity.this, v);
	};
	private static final void onBackArrowClick(LoginActivity activity, View it) {
		Intrinsics.checkNotNullParameter(activity, "activity");
		FragmentManager fragmentManager = activity.getSupportFragmentManager();
		Intrinsics.checkNotNullExpressionValue(fragmentManager, "supportFragmentManager");
		if (it.getId() == R.id.back_arrow) {
			Fragment fragment;
			// With a non-empty back stack and an OTP fragment found by its tag, the inclusive pop
			// removes that entry and everything above it; e.g. with forgot-password then OTP on
			// the stack, forgot-password shows again.
			if (activity.getBackStackCount() > 0) {
					fragment = fragmentManager.findFragmentByTag("otp_fragment");
					if(fragment != null) {
						FragmentManager fm = fragment.getFragmentManager();
						// A fragment that is no longer attached has no manager, and the click is
						// then ignored.
						if(fm == null)return;
						fm.popBackStack("otp_fragment", FragmentManager.POP_BACK_STACK_INCLUSIVE);
						return;
				}
			}
			// Reached with an empty back stack or no OTP fragment, so system back either pops the
			// top entry or finishes the activity.
			activity.onBackPressed();
		}
	}
	private final int getBackStackCount() {
		return getSupportFragmentManager().getBackStackEntryCount();
		
	}
	private final void showFragmentForType(String fragmentType) {
		FragmentManager fragmentManager = getSupportFragmentManager();
		Intrinsics.checkNotNullExpressionValue(fragmentManager, "supportFragmentManager");
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		Intrinsics.checkNotNullExpressionValue(transaction, "fragmentManager.beginTransaction()");
		Fragment fragment = null;
		// Only citizens and government are recognised; any other value returns without committing,
		// which leaves the container empty.
		if (Intrinsics.areEqual(fragmentType, "citizens")) {
			fragment = new CitizenLoginFragment();
		} else {
			if (!Intrinsics.areEqual(fragmentType, "government")) {
				return;
			} else {
				fragment = new BrineVioFragment();
			}
		}
		// Both fragment kinds are tagged citizens, and this first screen is not added to the back
		// stack.
		transaction.replace(R.id.login_container, fragment, "citizens");
		transaction.commit();
	}
	@Override
	public void onFragmentSelected(Fragment fragment, String fragmentType) {
		Intrinsics.checkNotNullParameter(fragment, "fragment");
		Intrinsics.checkNotNullParameter(fragmentType, "fragmentType");
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		Intrinsics.checkNotNullExpressionValue(transaction, "supportFragmentManager.beginTransaction()");
		transaction.replace(R.id.login_container, fragment, fragmentType);
		// Each hash case is confirmed with equals, so only the exact three names below get a back
		// stack entry; any other type replaces the container with no entry to pop back to.
		switch(fragmentType.hashCode()) {
			case -2121389697 :
				if (!fragmentType.equals("citizen_registration_fragment")) {
					break;
				}
				transaction.addToBackStack(fragmentType);
				break;
			case 1224900952 :
				if (!fragmentType.equals("forgot_password_fragment")) {
					break;
				}
				transaction.addToBackStack(fragmentType);
				break;
			case 1355891940 :
				if (!fragmentType.equals("otp_fragment")) {
					break;
				}
				transaction.addToBackStack(fragmentType);
				break;
			default:
				break;
		}
		transaction.commit();
	}
	/**
	 * BrineVioFragment needs its host to be a FragmentChangeListener; its one call opens the
	 * forgot-password screen, which goes in as that login sub-screen.
	 */
	@Override
	public void restoreFragment(Fragment fragment, Bundle bundle, boolean addToBackStack) {
		fragment.setArguments(bundle);
		onFragmentSelected(fragment, "forgot_password_fragment");
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);  
		Toolbar toolbar = findViewById(R.id.header_bar);
		toolbar.setContentInsetsRelative(0, 0); 
		setSupportActionBar(toolbar);
		LayoutInflater layoutInflater = LayoutInflater.from(LoginActivity.this);
		Intrinsics.checkNotNullExpressionValue(layoutInflater, "from(this)");
		// Inflated with no parent and then added to the toolbar, so back_arrow is looked up in
		// toolBarView rather than in the activity layout.
		View toolBarView = layoutInflater.inflate(R.layout.header_toolbar, null);
		Intrinsics.checkNotNullExpressionValue(toolBarView, "layoutInflater.inflate(R.layout.header_toolbar, null)");
		toolbar.addView(toolBarView);
		getWindow().setBackgroundDrawableResource(R.drawable.ic_splash_background); 
		View backArrowButton = toolBarView.findViewById(R.id.back_arrow);
		Intrinsics.checkNotNullExpressionValue(backArrowButton, "toolBarView.findViewById(R.id.back_arrow)"); 
		backArrowButton.setOnClickListener(backArrowClickListener);
		if (getIntent().hasExtra("fragmentType")) {
			String fragmentType = getIntent().getStringExtra("fragmentType");
			if (fragmentType != null) {
				showFragmentForType(fragmentType);
			}
		}
	}
}
