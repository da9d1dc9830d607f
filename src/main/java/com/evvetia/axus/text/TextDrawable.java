/*
 * Draws a piece of text as a Drawable, with size, typeface, style and colour read first from the
 * theme's textAppearance. The constructor fills a TextPaint from those attributes and then applies
 * them through the same setters callers use. Any change to text, size or typeface rebuilds a
 * StaticLayout exactly as wide as the text, and the layout's size becomes the drawable's bounds
 * and intrinsic size. Colour comes from a ColorStateList chosen for the drawable's current state,
 * so state changes can recolour the text without a new layout. When a path is set, layout is
 * skipped and the text is drawn along that path instead.
 */
package com.evvetia.axus.text;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.TypedValue;

/**
 * Drawable that renders text, initially styled from the theme's text appearance.
 */
public class TextDrawable extends Drawable {
    /**
     * Looks up only which textAppearance style the theme uses; its attributes are read in a second
     * step.
     */
    private static final int[] TEXT_APPEARANCE_ATTRS =
            { android.R.attr.textAppearance };
    /**
     * The order matters: TypedArray.getIndex returns a position in this array, so the
     * constructor's switch reads 0 as textSize, 1 as typeface, 2 as textStyle and 3 as textColor.
     */
    private static final int[] TEXT_STYLE_ATTRS =
            { android.R.attr.textSize, android.R.attr.typeface, android.R.attr.textStyle,
                    android.R.attr.textColor };
    private Path path;

    private TextPaint paint;
    private ColorStateList textColors;
    private Rect bounds;
    private Resources resources;
    /**
     * Never null; setText turns null into an empty string.
     */
    private CharSequence text = "";
    private Layout.Alignment alignment = Layout.Alignment.ALIGN_NORMAL;
    private StaticLayout layout;

    public TextDrawable(Context context) {
        resources = context.getResources();
        bounds = new Rect();

        paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        // Gives the paint the display density so text is measured and drawn for this screen.
        paint.density = resources.getDisplayMetrics().density;
        paint.setDither(true);

        TypedArray array = context.getTheme().obtainStyledAttributes(TEXT_APPEARANCE_ATTRS);
        // -1 marks a theme with no textAppearance set, in which case every default below is kept.
        int resourceId = array.getResourceId(0, -1);
        array.recycle();

        array = null;
        if (resourceId != -1) {
            array = context.obtainStyledAttributes(resourceId, TEXT_STYLE_ATTRS);
        }

        ColorStateList textColors = null;
        // Defaults used when the style leaves an attribute out: 15 pixels, no typeface, no style
        // and, further down, black text.
        int textSize = 15;
        int typeface = -1;
        int textStyle = -1;
        if (array != null) {
            final int count = array.getIndexCount();
            for (int i = 0; i < count; ++i) {
                final int attr = array.getIndex(i);
                switch (attr) {
                    case 0:
                        // getDimensionPixelSize already converts to pixels, which is what
                        // applyTextSize expects.
                        textSize = array.getDimensionPixelSize(attr, textSize);
                        break;
                    case 1:
                        typeface = array.getInt(attr, typeface);
                        break;
                    case 2:
                        textStyle = array.getInt(attr, textStyle);
                        break;
                    case 3:
                        textColors = array.getColorStateList(attr);
                        break;
                }
            }
            array.recycle();
        }

        if (textColors == null) {
            textColors = ColorStateList.valueOf(Color.BLACK);
        }

        setTextColor(textColors);
        applyTextSize(textSize);

        Typeface tf = null;
        // Only values 1 to 3 choose a family; -1 and anything else leave tf null, so the default
        // typeface is used.
        switch (typeface) {
            case 1:
                tf = Typeface.SANS_SERIF;
                break;

            case 2:
                tf = Typeface.SERIF;
                break;

            case 3:
                tf = Typeface.MONOSPACE;
                break;
        }

        setTypefaceAndStyle(tf, textStyle);
    }

    public void setTextColor(int color) {
        setTextColor(ColorStateList.valueOf(color));
    }

    public void setTextSize(int unit, float size) {
        // Converts from the given unit to pixels, for example 12 sp with a scaled density of 2
        // gives 24 pixels.
        applyTextSize(TypedValue.applyDimension(unit, size, resources.getDisplayMetrics()));
    }

    public void setTextColor(ColorStateList textColor) {
        textColors = textColor;
        // Applies the new colours for the current state at once instead of waiting for the next
        // state change.
        updateColor(getState());
    }

    public void setTypeface(Typeface tf) {
        // Skips the layout rebuild when the same typeface is set again.
        if (paint.getTypeface() != tf) {
            paint.setTypeface(tf);

            updateLayout();
        }
    }

    public void setTypefaceAndStyle(Typeface tf, int style) {
        // When style is positive, a typeface is made for it; any bold or italic the typeface still
        // lacks is faked on the paint.
        if (style > 0) {
            if (tf == null) {
                tf = Typeface.defaultFromStyle(style);
            } else {
                tf = Typeface.create(tf, style);
            }

            setTypeface(tf);

            int typefaceStyle = tf != null ? tf.getStyle() : 0;
            // Keeps only the requested bits the typeface lacks: asking for BOLD_ITALIC (3) from a
            // typeface whose style is BOLD (1) gives 3 & ~1 = 2, so only italic is faked with a
            // -0.25 skew.
            int need = style & ~typefaceStyle;
            paint.setFakeBoldText((need & Typeface.BOLD) != 0);
            paint.setTextSkewX((need & Typeface.ITALIC) != 0 ? -0.25f : 0);
        } else {
            // A style of 0 or below clears any faked bold and skew left by an earlier call.
            paint.setFakeBoldText(false);
            paint.setTextSkewX(0);
            setTypeface(tf);
        }
    }

    public void setText(CharSequence text) {
        this.text = text != null ? text : "";

        updateLayout();
    }

    @Override
    public void draw(Canvas canvas) {
        if (path == null) {
            // layout is built by updateLayout whenever path is null and the text, size or typeface
            // changes.
            layout.draw(canvas);
        } else {
            canvas.drawTextOnPath(text.toString(), path, 0, 0, paint);
        }
    }

    @Override
    public int getIntrinsicHeight() {
        // -1 is the Drawable value for no intrinsic size, which empty text gives, since its layout
        // has zero width.
        return bounds.isEmpty() ? -1 : (bounds.bottom - bounds.top);
    }

    @Override
    public int getIntrinsicWidth() {
        return bounds.isEmpty() ? -1 : (bounds.right - bounds.left);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public boolean isStateful() {
        // Lets the view know whether state changes can change the colour.
        return textColors.isStateful();
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        // Any bounds set from outside are replaced by the layout size the next time updateLayout
        // runs.
        this.bounds.set(bounds);
    }

    @Override
    protected boolean onStateChange(int[] state) {
        // Returns true only when the colour changed, which tells the caller the drawable needs a
        // redraw.
        return updateColor(state);
    }

    @Override
    public void setAlpha(int alpha) {
        if (paint.getAlpha() != alpha) {
            // Alpha goes on the paint only, and the layout is not rebuilt.
            paint.setAlpha(alpha);
        }
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        if (paint.getColorFilter() != cf) {
            // Compared by reference, so passing the same filter object again does nothing.
            paint.setColorFilter(cf);
        }
    }

    private void updateLayout() {
        if (path != null) {
            layout = null;
            bounds.setEmpty();
        } else {
            // Using the text's own desired width means lines break only at explicit line breaks in
            // the text.
            float width = Layout.getDesiredWidth(text, paint);

            layout = new StaticLayout(text, paint, (int) width, alignment, 1.0f, 0.0f, false);
            // The intrinsic size follows the laid-out text, for example 120 by 20 pixels for text
            // measuring that.
            bounds.set(0, 0, layout.getWidth(), layout.getHeight());
        }

        // Asks the host to redraw, since the layout or its bounds changed.
        invalidateSelf();
    }

    private void applyTextSize(float textSize) {
        // Rebuilds the layout only when the size really changes.
        if (textSize != paint.getTextSize()) {
            paint.setTextSize(textSize);

            updateLayout();
        }
    }

    private boolean updateColor(int[] state) {
        // White is used when the list has no colour for this state and no default.
        final int color = textColors.getColorForState(state, Color.WHITE);

        if (paint.getColor() != color) {
            paint.setColor(color);
            // Returns whether the paint changed, which onStateChange passes on as its redraw
            // signal.
            return true;
        }

        return false;
    }
}
