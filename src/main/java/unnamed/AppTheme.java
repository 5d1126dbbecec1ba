/*
 * Wraps content in a theme. It provides a fixed palette and three text styles with sizes 26, 18
 * and 15 to the composer, paints the host view with the palette background, then runs the content
 * inside one group.
 */
package unnamed;

import android.view.View;

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

public final class AppTheme {
    public static void apply(boolean dark, BinaryFunction content, UiComposer composer, int changed) {
        composer.startReplaceGroup(-1250453219);
        Palette palette = new Palette(0xFF1B1B1FL, 0xFF45464FL, 0xFFEEF0F6L, 0xFFDCE1ECL, 0xFF2E5BD9L, 0xFFFFFFFFL);
        // Provided before the content runs, so the content's consume calls find these values.
        composer.provide(ColorLocals.LOCAL, palette);
        composer.provide(TypographyLocals.LOCAL, new TextStyles(new TextStyleSpec(26f, FontWeightSpec.heading), new TextStyleSpec(18f, FontWeightSpec.heading), new TextStyleSpec(15f, FontWeightSpec.normal)));
        ((View) composer.consume(AndroidCompositionLocals_androidKt.LocalView)).setBackgroundColor((int) palette.background);
        content.invoke(composer, 0);
        composer.endGroup(false);
    }
}
