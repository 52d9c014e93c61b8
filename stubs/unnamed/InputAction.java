package unnamed;

/** Kotlin's Function1 under the name the app's decompiled lambdas give it (a draw or input lambda). */
public interface InputAction extends kotlin.jvm.functions.Function1<Object, Object> {
}
