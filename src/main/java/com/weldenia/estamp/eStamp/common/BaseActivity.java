/*
 * Base activity that keeps a connectivity receiver registered while the activity is started and
 * makes itself the receiver's listener on each resume. The receiver is created in onCreate,
 * registered in onStart and unregistered in onStop, so that order must hold.
 */
package com.weldenia.estamp.eStamp.common;

import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.weldenia.estamp.util.ConnectivityReceiver;

/**
 * Implemented for Connectivity Listener.
 */

public class BaseActivity extends AppCompatActivity implements ConnectivityReceiver.ConnectivityListener {
	
	private ConnectivityReceiver connectivityReceiver;
	
	@Override
	public void onConnectivityChanged(boolean isConnected) {
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		connectivityReceiver = new ConnectivityReceiver();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The listener is set through the receiver's companion rather than the instance, so the
		// last activity to resume is the one notified.
		ConnectivityReceiver.Companion.setListener(this);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		unregisterReceiver(connectivityReceiver);
	}
}
