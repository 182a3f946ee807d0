/*
 * Extends FragmentChangeListener with restoring a fragment, its bundle, and an optional back-stack
 * entry.
 */
package com.weldenia.estamp.util;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

public interface FragmentRestorer extends FragmentChangeListener {

    void restoreFragment(Fragment fragment, Bundle bundle, boolean addToBackStack);
}
