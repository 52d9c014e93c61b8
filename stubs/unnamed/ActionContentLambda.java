package unnamed;

/** Kotlin's Function2 under the name the app's decompiled lambdas give it (a composable lambda: composer, changed). */
public interface ActionContentLambda extends kotlin.jvm.functions.Function2<Object, Object, Object> {
}
