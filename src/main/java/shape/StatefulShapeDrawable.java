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
  private StatefulShapeDrawable.StatefulShapeState drawableState;

  public StatefulShapeDrawable(ShapeAppearanceModel shapeAppearanceModel) {
    this(new StatefulShapeDrawable.StatefulShapeState(new MaterialShapeDrawable(shapeAppearanceModel)));
  }

  private StatefulShapeDrawable(StatefulShapeDrawable.StatefulShapeState drawableState) {
    this.drawableState = drawableState;
  }

  @Override
  public StatefulShapeDrawable mutate() {
    drawableState = new StatefulShapeDrawable.StatefulShapeState(drawableState);
    return this;
  }

  @Override
  public void draw(Canvas canvas) {
    final StatefulShapeDrawable.StatefulShapeState state = drawableState;

    if (state.enabled) {

      state.shapeState.draw(canvas);
    }

  }

  @Override
  public void setAlpha(int alpha) {
    drawableState.shapeState.setAlpha(alpha);
  }

  @Override
  public void setColorFilter(ColorFilter colorFilter) {
    drawableState.shapeState.setColorFilter(colorFilter);

  }

  @Override
  public int getOpacity() {
    return drawableState.shapeState.getOpacity();
  }

  @Override
  public Drawable.ConstantState getConstantState() {
    return drawableState;
  }

  @Override
  public boolean isStateful() {
    return true;
  }

  @Override
  protected void onBoundsChange(Rect bounds) {
    super.onBoundsChange(bounds);
    drawableState.shapeState.setBounds(bounds);
  }


  @Override
  protected boolean onStateChange(int[] state) {
    boolean changed = super.onStateChange(state);

    if (drawableState.shapeState.setState(state)) {
      changed = true;
    }

    boolean enabledStateChanged = RippleUtils.shouldDrawRippleCompat(state);
    if (drawableState.enabled != enabledStateChanged) {
      drawableState.enabled = enabledStateChanged;
      changed = true;
    }

    return changed;
  }

  @Override
  public void setTintList(ColorStateList tintList) {
    drawableState.shapeState.setTintList(tintList);
  }

  @Override
  public void setTintMode(PorterDuff.Mode tintMode) {
    drawableState.shapeState.setTintMode(tintMode);
  }

  @Override
  public void setTint(int tintColor) {
    drawableState.shapeState.setTint(tintColor);
  }

  @Override
  public void setShapeAppearanceModel(ShapeAppearanceModel shapeAppearanceModel) {
    drawableState.shapeState.setShapeAppearanceModel(shapeAppearanceModel);
  }

  static final class StatefulShapeState extends Drawable.ConstantState {

    MaterialShapeDrawable shapeState;
    boolean enabled;

    public StatefulShapeState(MaterialShapeDrawable children) {
      this.shapeState = children;
      this.enabled = false;
    }

    public StatefulShapeState(StatefulShapeDrawable.StatefulShapeState orig) {
      shapeState = (MaterialShapeDrawable) orig.shapeState.getConstantState().newDrawable();
      enabled = orig.enabled;
    }

    @Override
    public int getChangingConfigurations() {
      return 0;
    }

    @Override
    public StatefulShapeDrawable newDrawable() {
      return new StatefulShapeDrawable(new StatefulShapeDrawable.StatefulShapeState(this));
    }

  }
}
