/*
 * Kotlin extension helpers for Android UI work: dialogs, snackbars, view visibility, the soft
 * keyboard, fragment transactions, back-press handling, clickable and coloured spans in TextViews,
 * and a few string transforms. Each function acts on its receiver on its own. A few cooperate:
 * show and hide set and clear the window's not-touchable flag as a pair, and addBackPressCallback
 * calls triggerBackPressed to re-dispatch a press it did not consume.
 */
@file:JvmName("ViewUtilsKt")

package com.weldenia.estamp.util

import android.app.Activity
import android.content.Context
import android.text.Selection
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import com.weldenia.estamp.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar

fun Context.showDialog(
    title: String?,
    message: String?,
    buttonOne: String? = null,
    buttonTwo: String? = null,
    buttonThree: String? = null,
    buttonOneListener: ((AlertDialog) -> Unit)? = null,
    buttonTwoListener: ((AlertDialog) -> Unit)? = null,
    buttonThreeListener: ((AlertDialog) -> Unit)? = null,
    cancelable: Boolean = true,
) {
    MaterialAlertDialogBuilder(this).apply {
        title?.let { setTitle(it) }
        message?.let { setMessage(it) }
        setCancelable(cancelable)
        // A button is added only when its label is non-null and non-empty. Its listener runs only
        // if the dialog interface is an AlertDialog, and a null listener adds no action of its
        // own.
        if (!buttonOne.isNullOrEmpty())
            setPositiveButton(buttonOne) { dialogInterface, _ ->
                (dialogInterface as? AlertDialog)?.let { alertDialog ->
                    buttonOneListener?.invoke(alertDialog)
                }
            }
        if (!buttonTwo.isNullOrEmpty())
            setNegativeButton(buttonTwo) { dialogInterface, _ ->
                (dialogInterface as? AlertDialog)?.let { alertDialog ->
                    buttonTwoListener?.invoke(alertDialog)
                }
            }
        if (!buttonThree.isNullOrEmpty())
            setNeutralButton(buttonThree) { dialogInterface, _ ->
                (dialogInterface as? AlertDialog)?.let { alertDialog ->
                    buttonThreeListener?.invoke(alertDialog)
                }
            }
    }.create().show()
}

fun View.showSnackbar(
    message: String,
    length: Int = Snackbar.LENGTH_LONG,
) {
    Snackbar.make(this, message, length).show()
}

fun View.applyVisibility(visibility: Int, window: Window? = null) {
    // Values other than VISIBLE, INVISIBLE and GONE are ignored, and the window is passed on only
    // for VISIBLE and GONE.
    when (visibility) {
        View.VISIBLE -> show(window)
        View.INVISIBLE -> makeInvisible()
        View.GONE -> hide(window)
    }
}

fun View.show(window: Window? = null) {
    this.visibility = View.VISIBLE
    // When a window is given, FLAG_NOT_TOUCHABLE is set on it so it stops taking touch input while
    // the view is shown; calling hide with the same window clears the flag.
    window?.setFlags(
        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
    )
}

fun Snackbar.setActionResource(
    @StringRes resId: Int,
    @ColorInt textColor: Int? = null,
    listener: (View) -> Unit,
) {
    // The string is resolved through the snackbar view's resources, then handed to the setAction
    // overload below.
    setAction(view.resources.getString(resId), textColor, listener)
}

fun Snackbar.setAction(
    action: String,
    @ColorInt textColor: Int?,
    listener: (View) -> Unit,
) {
    setAction(action, listener)
    // A null colour keeps the snackbar's default action text colour.
    if (textColor != null) {
        setActionTextColor(textColor)
    }
}

fun AppCompatActivity.addFragment(fragment: Fragment, viewId: Int) {
    supportFragmentManager
        .beginTransaction()
        .add(viewId, fragment)
        .commit()
}

fun String.toTitleCase() =
    this.lowercase().split(" ").joinToString(" ") {
        it.replaceFirstChar { char -> char.uppercase() }
    }

fun View.showStyledSnackbar(
    snackBarText: String,
    snackBarLength: Int = Snackbar.LENGTH_LONG
) {
    val snackbar = Snackbar.make(this, snackBarText, snackBarLength)
    val textView = snackbar.view.findViewById<TextView>(R.id.snackbar_text)

    // Text and background colours come from the whiteTwo and backgroundTwo colour resources.
    snackbar.setTextColor(ContextCompat.getColor(context, R.color.whiteTwo))
    snackbar.setBackgroundTint(ContextCompat.getColor(context, R.color.backgroundTwo))
    snackbar.show()
}

fun View.makeInvisible() {
    visibility = View.INVISIBLE
}

fun View.hide(window: Window? = null) {
    this.visibility = View.GONE
    window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
}

fun Activity.hideKeyboard() {
    // When nothing has focus, a new View built on this activity is passed on instead.
    hideSoftKeyboard(currentFocus ?: View(this))
}

fun Context.hideSoftKeyboard(view: View) {
    (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
        .hideSoftInputFromWindow(view.windowToken, 0)
}

fun Fragment.hideFragmentKeyboard() {
    // Does nothing if the fragment has no view yet or is not attached to an activity.
    val currentView = view ?: return
    activity?.hideSoftKeyboard(currentView)
}

fun TextView.makeLinks(vararg links: Pair<String, View.OnClickListener>) {
    val spannableString = SpannableString(this.text)
    for (link in links) {
        val clickableSpan =
            object : ClickableSpan() {
                override fun onClick(view: View) {
                    // Setting the selection to index 0 collapses any highlight the tap left on the
                    // link, before the redraw and the caller's listener run.
                    Selection.setSelection((view as TextView).text as Spannable, 0)
                    view.invalidate()
                    link.second.onClick(view)
                }
            }
        // Only the first occurrence of each link text gets a span. For the text Read terms and the
        // link terms, the span covers indices 5 to 10. Each link text must be present, because a
        // start of -1 is out of range for setSpan.
        val startIndexOfLink = this.text.toString().indexOf(link.first)
        spannableString.setSpan(
            clickableSpan,
            startIndexOfLink,
            startIndexOfLink + link.first.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }
    // LinkMovementMethod routes taps to the ClickableSpans; without it onClick would not fire.
    this.movementMethod = LinkMovementMethod.getInstance()
    this.setText(spannableString, TextView.BufferType.SPANNABLE)
}

/**
 * Applies only to FragmentActivity receivers. The callback is tied to the activity's lifecycle, so
 * it is dropped when the activity is destroyed.
 */
fun Activity.addBackPressCallback(callback: () -> Boolean) {
    (this as? FragmentActivity)?.onBackPressedDispatcher?.addCallback(
        this as LifecycleOwner,
        object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // When the callback does not consume the press, detach and let the activity handle it
                if (callback().not()) {
                    // Removing this callback first means the re-dispatched press skips it and
                    // reaches the next handler or the activity's default, instead of looping back
                    // here.
                    remove()
                    triggerBackPressed()
                }
            }
        }
    )
}

fun Activity.triggerBackPressed() {
    (this as? FragmentActivity)?.apply {
        onBackPressedDispatcher?.onBackPressed()
    }
}

fun String.replaceAll(vararg map: Pair<String, String>): String {
    var copy = this
    map.forEach {
        // Pairs are applied in order to the running result and match case-insensitively, so later
        // pairs see earlier output. For example, Cat with cat to dog, then DOG to x, gives x.
        copy = copy.replace(it.first, it.second, ignoreCase = true)
    }
    return copy
}

fun AppCompatActivity.replaceFragment(fragment: Fragment, viewId: Int) {
    supportFragmentManager
        .beginTransaction()
        .apply {
            // Unlike pushFragment, this does not touch the back stack, so back does not restore
            // the previous fragment.
            replace(viewId, fragment)
            commit()
        }
}

fun AppCompatActivity.pushFragment(fragment: Fragment, viewId: Int) {
    supportFragmentManager
        .beginTransaction()
        .apply {
            replace(viewId, fragment)
            // The back stack entry is named by the fragment's simple class name, and a back press
            // pops back to the fragment this one replaced.
            addToBackStack(fragment::class.simpleName)
            commit()
        }
}

fun TextView.highlightWord(wordToSpan: String, @ColorInt color: Int) {
    val spannable = SpannableString(this.text)
    // Only the first occurrence is coloured. If the word is absent, start is -1 and setSpan throws
    // IndexOutOfBoundsException, which is caught below and leaves the text unchanged.
    val start = this.text.indexOf(wordToSpan)
    val end = this.text.indexOf(wordToSpan) + wordToSpan.length
    try {
        spannable.setSpan(
            ForegroundColorSpan(color),
            start,
            end,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        this.text = spannable
    } catch (iae: IndexOutOfBoundsException) {
        println("'$wordToSpan' was not not found in TextView text")
    }
}
