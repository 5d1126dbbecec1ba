// Stands in for Compose's ComposeUiNode members: a layout node is a LinearLayout; its policy sets orientation and gravity.
package unnamed;

import android.view.View;
import android.widget.LinearLayout;

public final class NodeOperations {
    public static final NodeConstructor constructor = LinearLayout::new;
    public static final NodeSetter setMeasurePolicy = (node, policy) -> {
        ((LinearLayout) node).setOrientation(((LinearPolicy) policy).orientation);
        ((LinearLayout) node).setGravity(((LinearPolicy) policy).gravity);
        return UnitValue.INSTANCE;
    };
    /**
     * The locals, key hash and attach callbacks do nothing here, unlike Compose's node members.
     */
    public static final NodeSetter setLocals = (node, locals) -> UnitValue.INSTANCE;
    public static final NodeSetter setCompositeKeyHash = (node, hash) -> UnitValue.INSTANCE;
    public static final NodeCallback onAttach = (node, unused) -> UnitValue.INSTANCE;
    public static final NodeSetter setModifier = (node, modifier) -> {
        ((UiModifier) modifier).applyTo((View) node);
        return UnitValue.INSTANCE;
    };
}
