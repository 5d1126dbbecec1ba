// Stands in for Compose's ClickableKt.clickable.
package unnamed;

public final class ClickModifiers {
    /**
     * Unlike Compose's clickable, enabled=false still clicks here, and label is ignored.
     */
    public static UiModifier clickable(UiModifier modifier, boolean enabled, String label, NullaryFunction onClick, int defaults) {
        return modifier.then(view -> view.setOnClickListener(v -> onClick.invoke()));
    }
}
