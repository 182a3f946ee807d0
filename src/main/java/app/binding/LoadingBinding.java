/*
 * Wraps a view that is itself a Toolbar, with no child lookups at all.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

/**
 * Wraps an included layout that is a single Toolbar; toolbar and rootView are the same view. This
 * class only binds a view tree that already exists.
 */
public final class LoadingBinding {
  @NonNull
  private final Toolbar rootView;

  @NonNull
  public final Toolbar toolbar;

  private LoadingBinding(@NonNull Toolbar rootView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.toolbar = toolbar;
  }

  @NonNull
  public static LoadingBinding bind(@NonNull View rootView) {
    // Explicit null check, since no id lookup runs here to fail first.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any other view type throws ClassCastException here.
    Toolbar toolbar = (Toolbar) rootView;

    // The same view fills both fields.
    return new LoadingBinding(toolbar, toolbar);
  }
}
