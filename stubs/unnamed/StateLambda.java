package unnamed;

/** Kotlin's Function3 under the name the app's decompiled lambdas give it (a composable lambda: value, composer, changed). */
public interface StateLambda extends kotlin.jvm.functions.Function3<Object, Object, Object, Object> {
}
