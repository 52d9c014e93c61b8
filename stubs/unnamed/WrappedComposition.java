package unnamed;

import androidx.compose.runtime.Composition;

/** Stands in for compose-ui's WrappedComposition as Wrapper_androidKt keeps it in the view's tag: setContent sets the content. */
public final class WrappedComposition {
    public final AndroidComposeView owner;
    public final Composition original;

    public WrappedComposition(AndroidComposeView owner, Composition original) {
        this.owner = owner;
        this.original = original;
    }

    public void setContent(ComposableLambdaImpl content) {
        original.setContent((composer, changed) -> {
            content.invoke(composer, changed);
            return kotlin.Unit.INSTANCE;
        });
    }
}
