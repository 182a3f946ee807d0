/*
 * Lets a login sub-screen hand its host the next fragment to show.
 */
package com.weldenia.estamp.util;

import androidx.fragment.app.Fragment;

/**
 * A login host that shows the sub-screen it is handed, under the given type name.
 */
public interface FragmentSelectionListener {

    void onFragmentSelected(Fragment fragment, String fragmentType);
}
