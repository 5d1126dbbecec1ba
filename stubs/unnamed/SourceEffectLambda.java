// Stands in for LazyLayout's DisposableEffect that lends the prefetch state a handle provider; here it lends nothing.
package unnamed;

public final class SourceEffectLambda implements UnaryFunction {
    public SourceEffectLambda(NodeSource source, ScopedContent content, ContentStateHolder holder, ViewAttachment attachment, int kind) {
    }

    @Override
    public Object invoke(Object scope) {
        return (DisposableResult) () -> {
        };
    }
}
