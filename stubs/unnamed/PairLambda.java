// Stands in for a lazy layout's measure lambda (kind 6): composes each item the provider holds.
package unnamed;

import java.util.List;

public final class PairLambda implements BinaryFunction {
    public final int kind;
    public final ScopedContent content;
    public final MeasureCallback onRequestMeasure;

    public PairLambda(int kind, ScopedContent content, MeasureCallback onRequestMeasure) {
        this.kind = kind;
        this.content = content;
        this.onRequestMeasure = onRequestMeasure;
    }

    @Override
    public Object invoke(Object composer, Object holder) {
        // Composes every item at once, unlike Compose's lazy layouts, which compose only the
        // visible ones.
        List<?> items = (List<?>) content.itemProvider.invoke();
        for (int i = 0; i < items.size(); i++) {
            ((UiComposer) composer).startReplaceGroup(i);
            onRequestMeasure.measure((UiComposer) composer, items.get(i));
            ((UiComposer) composer).endGroup(false);
        }
        return UnitValue.INSTANCE;
    }
}
