package unnamed;

/** Kotlin's Function4 under the name the app's decompiled lambdas give it (a lazy list item: scope, index, composer, changed). */
public interface Callback4 extends kotlin.jvm.functions.Function4<Object, Object, Object, Object, Object> {
}
