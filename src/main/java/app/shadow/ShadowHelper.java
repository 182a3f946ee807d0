/*
 * Tints a surface-coloured background to show elevation, using Material theme attributes for the
 * overlay switch, overlay colour, accent tint, surface colour and screen density. applyShadow is
 * the entry point: it changes a background only when the overlay is enabled and the background
 * matches the surface colour. In that case blendColor mixes in the overlay at an alpha from
 * computeAlpha.
 */
package app.shadow;

import android.content.Context;
import android.graphics.Color;

import androidx.core.graphics.ColorUtils;

import com.google.android.material.R;

import com.google.android.material.color.MaterialColors;

import com.google.android.material.resources.MaterialAttributes;

public class ShadowHelper {
    /**
     * Rounds to 5 out of 255, the fixed alpha used for the accent tint layer.
     */
    private static final int TINT_ALPHA = (int) Math.round(5.1000000000000005);
    private final boolean enabled;
    private final int color;
    private final int tint;
    private final int surfaceColor;
    private final float density;

    public ShadowHelper(Context context) {
        this(MaterialAttributes.resolveBoolean(context, R.attr.elevationOverlayEnabled, false), MaterialColors.getColor(context, R.attr.elevationOverlayColor, 0),
                MaterialColors.getColor(context, R.attr.elevationOverlayAccentColor, 0),
                MaterialColors.getColor(context, R.attr.colorSurface, 0), context.getResources().getDisplayMetrics().density);
    }

    public ShadowHelper(boolean enabled, int color, int tint, int surfaceColor, float density) {
        this.enabled = enabled;
        this.color = color;
        this.tint = tint;
        this.surfaceColor = surfaceColor;
        this.density = density;
    }

    /**
     * The colour's own alpha is ignored. Only an exact RGB match with surfaceColor counts.
     */
    private boolean isSurfaceColor(int color) {
        return ColorUtils.setAlphaComponent(color, 255) == surfaceColor;
    }

    public float computeAlpha(float elevation) {
        if (this.density <= 0f || elevation <= 0f) {
            return 0f;
        }
        // Elevation is divided by density first, so 8 at density 2 gives log1p(4) ≈ 1.609, then
        // (4.5 × 1.609 + 2) / 100 ≈ 0.092. Zero or negative inputs give 0, and the result is
        // capped at 1.
        return Math.min((4.5f * (float) Math.log1p((elevation / density)) + 2f) / 100f, 1f);
    }

    public int blendColor(int backgroundColor, float elevation) {
        float alpha = this.computeAlpha(elevation);
        // The overlay is layered onto an opaque copy of the background, and the original alpha
        // saved here is put back on the result.
        int backgroundAlpha = Color.alpha(backgroundColor);
        int blended = MaterialColors.layer(ColorUtils.setAlphaComponent(backgroundColor, 255), this.color, alpha);
        if (alpha > 0f && tint != 0) {
            blended = MaterialColors.layer(blended, ColorUtils.setAlphaComponent(tint, TINT_ALPHA));
        }
        return ColorUtils.setAlphaComponent(blended, backgroundAlpha);
    }

    public int applyShadow(int backgroundColor, float elevation) {
        return this.enabled && this.isSurfaceColor(backgroundColor)
                ? this.blendColor(backgroundColor, elevation) : backgroundColor;
    }

    public boolean isEnabled() {
        return this.enabled;
    }
}
