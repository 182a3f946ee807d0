/*
 * Dashboard screen that wires four tappable views to other screens and shows the app version. Each
 * click lambda passes the activity to a static helper, which calls launchActivity with a
 * destination class and an optional Bundle of extras. The search view tags its launch with
 * from_screen=manual_data, and the government button asks LoginActivity for its government
 * fragment. Besides the receiver inherited from BaseActivity, this class registers its own
 * connectivity receiver between onResume and onPause.
 */
package com.weldenia.estamp.eStamp;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.weldenia.estamp.ViewIds;
import com.weldenia.estamp.eStamp.common.BaseActivity;
import com.weldenia.estamp.eStamp.common.LoginActivity;
import com.weldenia.estamp.eStamp.common.SearchCertificate;
import com.weldenia.estamp.qrReader.ScanActivity;
import com.weldenia.estamp.util.CommonUtils;
import com.weldenia.estamp.util.ConnectivityReceiver;
import com.shcil.estampindia.R;

import androidx.core.os.BundleKt;

import kotlin.TuplesKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Dashboard screen.
 */

public final class EstampDashboard extends BaseActivity {
	
	/**
	 * Separate from BaseActivity's private receiver; this one is registered in onResume and
	 * unregistered in onPause, so those two calls must stay paired.
	 */
	private ConnectivityReceiver connectivityReceiver;
	/**
	 * launch Activity according to button clicked.
	 *
	 * @param destinationClass Class of Activity to launch.
	 * @param extras           Extras to put into the {@link Intent}, may be null.
	 */
	private <T> void launchActivity(Class<T> destinationClass, Bundle extras) {
		Intent intent = new Intent(EstampDashboard.this, destinationClass);
		if (extras != null) {
			intent.putExtras(extras);
		}
		startActivity(intent);
	}
	private static final void openSearchCertificate(EstampDashboard this$0, View it) {
		Intrinsics.checkNotNullParameter(this$0, "this$0");
		this$0.launchActivity(SearchCertificate.class, BundleKt.bundleOf(TuplesKt.to("from_screen", "manual_data")));
	}
	private static final void openScanner(EstampDashboard this$0, View it) {
		Intrinsics.checkNotNullParameter(this$0, "this$0");
		this$0.launchActivity(ScanActivity.class, null); 
	}
	private static final void onEmptyClick(View it) {
	}
	private static final void openBrineVio(EstampDashboard this$0, View it) {
		Intrinsics.checkNotNullParameter(this$0, "this$0");
		// LoginActivity.onCreate reads the fragmentType extra and, for government, shows
		// BrineVioFragment.
		this$0.launchActivity(LoginActivity.class, BundleKt.bundleOf(TuplesKt.to("fragmentType", "government")));
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
		connectivityReceiver = new ConnectivityReceiver();
		// Points connectivity callbacks at this activity as soon as it is created, before
		// BaseActivity.onResume sets it again.
		ConnectivityReceiver.Companion.setListener(this);
		ImageView search_view = (ImageView) findViewById(ViewIds.searchImage);
		// Each view is looked up by id and wired only if it exists in the inflated layout.
		if (search_view != null) {
			search_view.setOnClickListener((v) -> {
				openSearchCertificate(EstampDashboard.this, v);
			});
		}
		ImageView qr_view = (ImageView) findViewById(ViewIds.scanImage);
		if (qr_view != null) {
			qr_view.setOnClickListener((v) -> {
				openScanner(EstampDashboard.this, v);
			});
		}
		Button btn_empty = (Button) findViewById(ViewIds.emptyActionButton);
		if (btn_empty != null) {
			btn_empty.setOnClickListener((v) -> {
				onEmptyClick(v);
			});
		}
		Button btn_government = (Button) findViewById(ViewIds.brineVioButton);
		if (btn_government != null) {
			btn_government.setOnClickListener((v) -> {
				openBrineVio(EstampDashboard.this, v);
			});
		}
		// app_version_txt is a format string that takes the version first and the form code
		// second.
		String format = String.format(getString(R.string.app_version_txt), new Object[]{CommonUtils.INSTANCE.getVersion(), CommonUtils.INSTANCE.getFormCode()});
		TextView textView = (TextView) findViewById(ViewIds.appVersionText);
		textView .setText(format); 
	}
	
	
	@Override
	protected void onPause() {
		super.onPause();
		unregisterReceiver(connectivityReceiver);
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Registered on every resume to match the unregister in onPause; unregisterReceiver throws
		// for a receiver that is not registered, so these two must stay together.
		registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
	}
	

}
