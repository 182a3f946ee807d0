/*
 * Abstract ConstraintLayout base that implements DebugAware and holds one static debugEnabled
 * switch, false by default, shared by all its subclasses and instances.
 */
package app.ui.base;

import android.content.Context;
import android.util.AttributeSet;

import debugaware.DebugAware;

import androidx.constraintlayout.widget.ConstraintLayout;

public abstract class BaseConstraintLayout extends ConstraintLayout implements DebugAware {

    public static boolean debugEnabled = false;

    protected BaseConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
