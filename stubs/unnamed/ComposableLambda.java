package unnamed;

/** Kotlin's Function3 under the name the app's decompiled lambdas give it (a composable lambda: scope, composer, changed). */
public interface ComposableLambda extends kotlin.jvm.functions.Function3<Object, Object, Object, Object> {
}
