// Stands in for Compose's SizeKt: fillMaxWidth and height.
package unnamed;

public final class SizeModifiers {
    public static final FillModifier fillWidth = new FillModifier();

    public static UiModifier height(UiModifier modifier, float dp) {
        return modifier.then(view -> view.getLayoutParams().height = LayoutHelpers.px(view, dp));
    }
}
