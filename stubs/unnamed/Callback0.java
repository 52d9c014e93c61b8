package unnamed;

/** Kotlin's Function0 under another name the app's decompiled lambdas give it (a row's click action). */
public interface Callback0 extends kotlin.jvm.functions.Function0<Object> {
}
