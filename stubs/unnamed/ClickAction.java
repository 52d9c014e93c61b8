package unnamed;

/** Kotlin's Function0 under the name the app's decompiled lambdas give it (an action: onClick...). */
public interface ClickAction extends kotlin.jvm.functions.Function0<Object> {
}
