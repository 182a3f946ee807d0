package com.weldenia.estamp.eStamp.common;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.weldenia.estamp.ui.citizen.login.CitizensLoginFragment;
import com.weldenia.estamp.ui.government.login.BrineVioFragment;
import com.weldenia.estamp.util.FragmentSelectionListener;
import com.shcil.estampindia.R;

import h.v.c.h_2;

/**
 * Login Class for Government and citizen Login.
 */

public final class LoginActivity extends BaseActivity implements FragmentSelectionListener {
	
	private final View.OnClickListener backArrowClickListener = (v) -> {
		onBackArrowClick(LoginActivity.this, v);
	};
	private static final void onBackArrowClick(LoginActivity this$0, View it) {
		h_2.e(this$0, "this$0");
		FragmentManager fragmentManager = this$0.getSupportFragmentManager();
		h_2.d(fragmentManager, "supportFragmentManager");
		if (it.getId() == R.id.back_arrow) {
			Fragment fragment;
			if (this$0.getBackStackCount() > 0) {
					fragment = fragmentManager.findFragmentByTag("otp_fragment");
					if(fragment != null) {
						FragmentManager fm = fragment.B();
						if(fm == null)return;
						fm.U0("otp_fragment", 1);
						return;
				}
			}
			this$0.onBackPressed();
		}
	}
	private final int getBackStackCount() {
		return getSupportFragmentManager().l0();
		
	}
	private final void showFragmentForType(String fragmentType) {
		FragmentManager fragmentManager = getSupportFragmentManager();
		h_2.d(fragmentManager, "supportFragmentManager");
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		h_2.d(transaction, "fragmentManager.beginTransaction()");
		Fragment fragment = null;
		if (h_2.a(fragmentType, "citizens")) {
			fragment = new CitizensLoginFragment();
		} else {
			if (!h_2.a(fragmentType, "government")) {
				return;
			} else {
				fragment = new BrineVioFragment();
			}
		}
		transaction.o(R.id.login_container, fragment, "citizens");
		transaction.g();
	}
	@Override
	public void onFragmentSelected(Fragment fragment, String fragmentType) {
		h_2.e(fragment, "fragment");
		h_2.e(fragmentType, "fragmentType");
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		h_2.d(transaction, "supportFragmentManager.beginTransaction()");
		transaction.o(R.id.login_container, fragment, fragmentType);
		switch(fragmentType.hashCode()) {
			case -2121389697 :
				if (!fragmentType.equals("citizen_registration_fragment")) {
					break;
				}
				transaction.f(fragmentType);
				break;
			case 1224900952 :
				if (!fragmentType.equals("forgot_password_fragment")) {
					break;
				}
				transaction.f(fragmentType);
				break;
			case 1355891940 :
				if (!fragmentType.equals("otp_fragment")) {
					break;
				}
				transaction.f(fragmentType);
				break;
			default:
				break;
		}
		transaction.g();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);  
		Toolbar toolbar = (Toolbar) findViewById(R.id.header_bar);
		toolbar.H(0x0, 0x0); 
		setSupportActionBar(toolbar);
		LayoutInflater layoutInflater = LayoutInflater.from(LoginActivity.this);
		h_2.d(layoutInflater, "from(this)");
		View toolBarView = layoutInflater.inflate(R.layout.header_toolbar, null);
		h_2.d(toolBarView, "layoutInflater.inflate(R.layout.header_toolbar, null)");
		toolbar.addView(toolBarView);
		getWindow().setBackgroundDrawableResource(R.drawable.ic_splash_background); 
		View backArrowButton = (View)toolBarView.findViewById(R.id.back_arrow);
		h_2.d(backArrowButton, "toolBarView.findViewById(R.id.back_arrow)"); 
		((ImageView) backArrowButton).setOnClickListener(backArrowClickListener);
		if (getIntent().hasExtra("fragmentType")) {
			String fragmentType = getIntent().getStringExtra("fragmentType");
			if (fragmentType != null) {
				showFragmentForType(fragmentType);
			}
		}
	}
}
