/*
 * Lets a fragment ask its host to show another fragment with arguments and an optional back-stack
 * entry.
 */
package com.weldenia.estamp.util;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * A host activity that shows the fragment it is handed; BrineVioFragment needs its host to be one.
 */
public interface FragmentChangeListener {

    void restoreFragment(Fragment fragment, Bundle bundle, boolean addToBackStack);
}
