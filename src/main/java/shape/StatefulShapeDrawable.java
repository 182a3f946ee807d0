/*
 * Wraps a MaterialShapeDrawable and draws it only while RippleUtils.shouldDrawRippleCompat accepts
 * the current state. Alpha, color filter, tint, bounds and shape calls are all forwarded to the
 * wrapped drawable. The wrapped drawable and the draw flag live in StatefulShapeState, which
 * getConstantState hands out. mutate swaps in a fresh state so later changes stop reaching
 * drawables built from the old one.
 */
package shape;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.core.graphics.drawable.TintAwareDrawable;

import com.google.android.material.ripple.RippleUtils;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.google.android.material.shape.Shapeable;

public class StatefulShapeDrawable extends Drawable implements Shapeable, TintAwareDrawable {
  /**
   * Replaced by mutate; otherwise this is the object that getConstantState returns.
   */
  private StatefulShapeDrawable.StatefulShapeState drawableState;

  public StatefulShapeDrawable(ShapeAppearanceModel shapeAppearanceModel) {
    this(new StatefulShapeDrawable.StatefulShapeState(new MaterialShapeDrawable(shapeAppearanceModel)));
  }

  private StatefulShapeDrawable(StatefulShapeDrawable.StatefulShapeState drawableState) {
    this.drawableState = drawableState;
  }

  @Override
  public StatefulShapeDrawable mutate() {
    // Each call builds a new state, including on a drawable that was already mutated, and always
    // returns this same drawable.
    drawableState = new StatefulShapeDrawable.StatefulShapeState(drawableState);
    return this;
  }

  @Override
  public void draw(Canvas canvas) {
    final StatefulShapeDrawable.StatefulShapeState state = drawableState;

    // shouldDraw starts false, so nothing is drawn until onStateChange sets it.
    if (state.shouldDraw) {

      state.shapeDrawable.draw(canvas);
    }

  }

  @Override
  public void setAlpha(int alpha) {
    drawableState.shapeDrawable.setAlpha(alpha);
  }

  @Override
  public void setColorFilter(ColorFilter colorFilter) {
    drawableState.shapeDrawable.setColorFilter(colorFilter);

  }

  @Override
  public int getOpacity() {
    return drawableState.shapeDrawable.getOpacity();
  }

  @Override
  public Drawable.ConstantState getConstantState() {
    return drawableState;
  }

  @Override
  public boolean isStateful() {
    // Always true, so Drawable.setState passes every state change to onStateChange.
    return true;
  }

  @Override
  protected void onBoundsChange(Rect bounds) {
    super.onBoundsChange(bounds);
    // Forwarding the bounds keeps the wrapped shape the same size as this drawable.
    drawableState.shapeDrawable.setBounds(bounds);
  }


  @Override
  protected boolean onStateChange(int[] state) {
    // Returns true if the superclass, the wrapped drawable or the draw flag changed, which tells
    // the caller the appearance needs redrawing.
    boolean changed = super.onStateChange(state);

    if (drawableState.shapeDrawable.setState(state)) {
      changed = true;
    }

    boolean shouldDraw = RippleUtils.shouldDrawRippleCompat(state);
    if (drawableState.shouldDraw != shouldDraw) {
      drawableState.shouldDraw = shouldDraw;
      changed = true;
    }

    return changed;
  }

  @Override
  public void setTintList(ColorStateList tintList) {
    drawableState.shapeDrawable.setTintList(tintList);
  }

  @Override
  public void setTintMode(PorterDuff.Mode tintMode) {
    drawableState.shapeDrawable.setTintMode(tintMode);
  }

  @Override
  public void setTint(int tintColor) {
    drawableState.shapeDrawable.setTint(tintColor);
  }

  @Override
  public void setShapeAppearanceModel(ShapeAppearanceModel shapeAppearanceModel) {
    drawableState.shapeDrawable.setShapeAppearanceModel(shapeAppearanceModel);
  }

  static final class StatefulShapeState extends Drawable.ConstantState {

    MaterialShapeDrawable shapeDrawable;
    boolean shouldDraw;

    public StatefulShapeState(MaterialShapeDrawable shapeDrawable) {
      this.shapeDrawable = shapeDrawable;
      this.shouldDraw = false;
    }

    public StatefulShapeState(StatefulShapeDrawable.StatefulShapeState orig) {
      // Takes a new wrapped drawable from the original's constant state and copies the draw flag.
      shapeDrawable = (MaterialShapeDrawable) orig.shapeDrawable.getConstantState().newDrawable();
      shouldDraw = orig.shouldDraw;
    }

    @Override
    public int getChangingConfigurations() {
      // Reports no configuration changes that would affect this state.
      return 0;
    }

    @Override
    public StatefulShapeDrawable newDrawable() {
      // Each drawable built here gets its own copy of this state, so its draw flag does not follow
      // the source drawable's.
      return new StatefulShapeDrawable(new StatefulShapeDrawable.StatefulShapeState(this));
    }

  }
}
