// Stands in for Compose foundation's verticalScroll and material's chips; a chip is a button that shows its label.
package unnamed;

import android.widget.Button;

public final class UiKit {
    public static final UiKit chips = new UiKit();

    /** Scrolling is not measured here, so the modifier is returned as it is. */
    public static UiModifier verticalScroll(UiModifier modifier, Object scrollState) {
        return modifier;
    }

    public static Object rememberScroll(UiComposer composer) {
        // Returns null, unlike Compose's rememberScrollState, which returns a ScrollState.
        return null;
    }

    public void chip(String label, Boolean enabled, ChipScope scope, TriFunction content, NullaryFunction onClick, UiComposer composer, int changed) {
        Palette palette = (Palette) composer.consume(ColorLocals.LOCAL);
        Button button = new Button(composer.context);
        button.setText(label);
        button.setAllCaps(false);
        button.setEnabled(enabled);
        button.setBackgroundColor((int) (scope.selected ? palette.accent : palette.surface));
        button.setTextColor((int) (scope.selected ? palette.onAccent : palette.titleColor));
        button.setOnClickListener(view -> onClick.invoke());
        composer.emit(button, EmptyModifier.INSTANCE);
    }
}
