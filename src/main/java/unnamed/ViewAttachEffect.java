/*
 * When invoked, adds the host view to its parent layout with its stored layout parameters, then
 * binds it to the content, model, key and callback. It returns a DisposeAction built around the
 * same view.
 */
package unnamed;

public final class ViewAttachEffect extends ArityLambda implements UnaryFunction {
	public final HostView container;
	public final NullaryFunction content;
	public final HostModel model;
	public final String key;
	public final HostCallback callback;

	public ViewAttachEffect(HostView hostView, NullaryFunction contentFunction, HostModel hostModel, String hostKey, HostCallback hostCallback) {
		super(1);
		container = hostView;
		content = contentFunction;
		model = hostModel;
		key = hostKey;
		callback = hostCallback;
	}

	@Override
	public final Object invoke(Object scope) {
		// addView runs before bind, so the view is already inside its parent when it is bound.
		container.parentLayout.addView(container, container.layoutParams);
		container.bind(content, model, key, callback);
		return new DisposeAction(2, container);
	}
}
