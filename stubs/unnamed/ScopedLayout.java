// Stands in for Compose's SubcomposeLayout: a vertical node whose items the measure lambda composes.
package unnamed;

public final class ScopedLayout {
    public static void content(ContentStateHolder holder, UiModifier modifier, BinaryFunction measure, UiComposer composer, int changed) {
        composer.startNode();
        composer.createNode(NodeOperations.constructor);
        NodeUpdates.set(composer, NodeOperations.setMeasurePolicy, ColumnPolicies.create(Alignments.columnAlignment, composer, 0));
        NodeUpdates.set(composer, NodeOperations.setModifier, modifier);
        // Composes items at once, not at measure.
        measure.invoke(composer, holder);
        composer.endGroup(true);
    }
}
