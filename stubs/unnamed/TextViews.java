// Stands in for Compose material's Text: a TextView.
package unnamed;

import android.graphics.Typeface;
import android.widget.TextView;

public final class TextViews {
    /**
     * Ignores fontSize, fontFamily, spacing, overflow, wrapping and line limits; weight becomes
     * only bold or normal.
     */
    public static void text(String text, UiModifier modifier, long color, long fontSize, FontWeightSpec weight, String fontFamily,
                            long letterSpacing, long lineHeight, int overflow, boolean softWrap, int maxLines, int minLines,
                            TextStyleSpec style, UiComposer composer, int changed, int changed1, int defaults) {
        TextView view = new TextView(composer.context);
        view.setText(text);
        view.setTextColor((int) (color != 0 ? color : ((Palette) composer.consume(ColorLocals.LOCAL)).bodyColor));
        view.setTextSize(style.size);
        FontWeightSpec shown = weight != null ? weight : style.weight;
        view.setTypeface(null, shown.weight >= 600 ? Typeface.BOLD : Typeface.NORMAL);
        composer.emit(view, modifier != null ? modifier : EmptyModifier.INSTANCE);
    }
}
