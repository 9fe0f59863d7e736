/*
 * Builds Android drawables from a parsed shape style. parse reads type, aspect ratio, scale,
 * border and color from JSON, and createDrawable turns one style into a GradientDrawable wrapped
 * in m_2. createStateDrawable stacks several styles per state into LayerDrawables, drawing the
 * checked and unchecked looks from two separate style lists. Each look gets an enabled and a
 * disabled colour variant, and all four are registered in a StateListDrawable whose entry order
 * decides which look wins.
 */
package ui.drawable;

import app.fieldmap.JsonException;
import app.fieldmap.JsonMap;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.StateSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.urbanairship.android.layout.widget.m_2;

import java.util.List;

import model.Background;
import model.CapturePreferencesMapper;
import model.InformationElement;

import util.ColorUtils;
import util.LogDirectories;

public class BorderStyle {

    private final AuthToken type;
    private final float aspectRatio;
    private final float scale;
    private final CapturePreferencesMapper border;
    private final InformationElement color;

    public BorderStyle(
        AuthToken type,
        float aspectRatio,
        float scale,
        CapturePreferencesMapper border,
        InformationElement color
    ) {
        this.type = type;
        this.aspectRatio = aspectRatio;
        this.scale = scale;
        this.border = border;
        this.color = color;
    }

    @NonNull
    private static LayerDrawable buildLayers(
        @NonNull Context context,
        @NonNull List<BorderStyle> styles,
        @Nullable Background.Solid background,
        boolean isEnabled
    ) {
        // One slot per style plus one for an optional background, e.g. two styles and a background
        // give three layers with the background at index 2.
        int size = styles.size() + (background != null ? 1 : 0);
        Drawable[] layers = new Drawable[size];

        for (int i = 0; i < styles.size(); i++) {
            layers[i] = styles.get(i).createDrawable(context, isEnabled);
        }

        if (background != null) {
            // The background takes the last slot, and LayerDrawable draws in array order, so it is
            // painted after and above every style layer.
            layers[size - 1] = background.createDrawable(context, isEnabled);
        }

        return new LayerDrawable(layers);
    }

    public static StateListDrawable createStateDrawable(
        @NonNull Context context,
        @NonNull List<BorderStyle> enabledStyles,
        @NonNull List<BorderStyle> disabledStyles,
        @Nullable Background.Solid enabledBackground,
        @Nullable Background.Solid disabledBackground
    ) {
        // The first list and background supply both checked variants and the second list both
        // unchecked ones; the boolean chooses normal or disabled colours.
        LayerDrawable enabledChecked = buildLayers(context, enabledStyles, enabledBackground, true);
        LayerDrawable disabledChecked = buildLayers(context, enabledStyles, enabledBackground, false);
        LayerDrawable enabledUnchecked = buildLayers(context, disabledStyles, disabledBackground, true);
        LayerDrawable disabledUnchecked = buildLayers(context, disabledStyles, disabledBackground, false);

        StateListDrawable state = new StateListDrawable();
        // StateListDrawable uses the first entry whose set matches, so the disabled entries must
        // come first and STATE_NONE must be last; for example an enabled checked view fails both
        // disabled sets and stops at STATE_CHECKED.
        state.addState(STATE_DISABLED_CHECKED, disabledChecked);
        state.addState(STATE_DISABLED_UNCHECKED, disabledUnchecked);
        state.addState(STATE_CHECKED, enabledChecked);
        state.addState(STATE_NONE, enabledUnchecked);
        return state;
    }

    public static BorderStyle parse(JsonMap json) throws JsonException {
        // aspect_ratio and scale fall back to 1.0 when absent; border comes from its own
        // sub-object and color from the color field.
        AuthToken type = AuthToken.fromString(json.opt("type").optString());
        float aspectRatio = json.opt("aspect_ratio").getFloat(1.0f);
        float scale = json.opt("scale").getFloat(1.0f);
        CapturePreferencesMapper border = CapturePreferencesMapper.fromJson(json.opt("border").optMap());
        InformationElement color = InformationElement.fromJsonField(json, "color");
        return new BorderStyle(type, aspectRatio, scale, border, color);
    }

    public Drawable createDrawable(@NonNull Context context, boolean isEnabled) {
        // A missing color or border part falls back to transparent or zero, so a style with
        // neither draws no visible fill or stroke.
        int solidColor = color != null ? color.resolve(context) : Color.TRANSPARENT;

        // Width and radius are given in dp and converted to pixels for this context; the width is
        // then truncated to an int.
        int borderWidth = (border != null && border.getStrokeWidth() != null)
            ? (int) LogDirectories.dpToPixels(context, border.getStrokeWidth())
            : 0;

        int borderColor = (border != null && border.getStrokeColor() != null)
            ? border.getStrokeColor().resolve(context)
            : Color.TRANSPARENT;

        float cornerRadius = (border != null && border.getRadius() != null)
            ? LogDirectories.dpToPixels(context, border.getRadius())
            : 0f;

        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(type.getShape());
        // Disabled rendering passes both fill and stroke through ColorUtils.toDisabledColor
        // instead of using them as-is.
        drawable.setColor(isEnabled ? solidColor : ColorUtils.toDisabledColor(solidColor));
        drawable.setStroke(borderWidth, isEnabled ? borderColor : ColorUtils.toDisabledColor(borderColor));
        drawable.setCornerRadius(cornerRadius);

        return new m_2(drawable, aspectRatio, scale);
    }

    private static final int[] STATE_CHECKED = {android.R.attr.state_checked};
    /**
     * A negative attribute id means the state must be absent, so this set matches views that are
     * checked but not enabled.
     */
    private static final int[] STATE_DISABLED_CHECKED = {-android.R.attr.state_enabled, android.R.attr.state_checked};
    private static final int[] STATE_DISABLED_UNCHECKED = {-android.R.attr.state_enabled, -android.R.attr.state_checked};
    /**
     * StateSet.NOTHING matches every state set, which is why it is registered last.
     */
    private static final int[] STATE_NONE = StateSet.NOTHING;
}
