package unnamed;

/** Stands in for compose-ui's WrappedComposition as ej3 keeps it in the view's tag: f sets the content. */
public final class bj3 {
    public final p6 owner;
    public final gz original;

    public bj3(p6 owner, gz original) {
        this.owner = owner;
        this.original = original;
    }

    public void f(ResultType content) {
        original.composition.setContent((composer, changed) -> {
            content.invoke(composer, changed);
            return kotlin.Unit.INSTANCE;
        });
    }
}
