package shape;

import A1.g_2;
import A1.k_2;
import A1.n_2;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class StatefulShapeDrawable extends Drawable implements n_2, B.b_2 {
  private StatefulShapeDrawable.StatefulShapeState drawableState;

  public StatefulShapeDrawable(k_2 shapeAppearanceModel) {
    this(new StatefulShapeDrawable.StatefulShapeState(new g_2(shapeAppearanceModel)));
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

    boolean enabledStateChanged = StateSet.shouldDraw(state);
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
  public void setShapeAppearanceModel(k_2 shapeAppearanceModel) {
    drawableState.shapeState.setShapeAppearanceModel(shapeAppearanceModel);
  }

  static final class StatefulShapeState extends Drawable.ConstantState {

    g_2 shapeState;
    boolean enabled;

    public StatefulShapeState(g_2 children) {
      this.shapeState = children;
      this.enabled = false;
    }

    public StatefulShapeState(StatefulShapeDrawable.StatefulShapeState orig) {
      shapeState = (g_2) orig.shapeState.getConstantState().newDrawable();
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
