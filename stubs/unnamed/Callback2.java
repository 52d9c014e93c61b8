package unnamed;

/** Kotlin's Function1 under the name the app's decompiled lambdas give it. */
public interface Callback2 extends kotlin.jvm.functions.Function1<Object, Object> {
}
