package com.weldenia.estamp.util;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

public interface FragmentRestorer {

    void restoreFragment(FragmentActivity activity, Bundle bundle, boolean flag);
}
