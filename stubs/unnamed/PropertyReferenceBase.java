package unnamed;

/**
 * Stands in for kotlin-stdlib's PropertyReference (with CallableReference's compute(), here
 * resolveReflected(), and NO_RECEIVER) as SyntheticPropertyReference extends it: reflection is
 * found through getOwner(), which gives the reference itself when kotlin-reflect is absent.
 */
public abstract class PropertyReferenceBase implements ReflectedCallable {
    protected final Object receiver;
    protected final Class<?> owner;
    protected final String name;
    protected final String signature;
    protected final boolean syntheticJavaProperty;

    protected PropertyReferenceBase(Object receiver, Class<?> owner, String name, String signature, int flags) {
        this.receiver = receiver;
        this.owner = owner;
        this.name = name;
        this.signature = signature;
        this.syntheticJavaProperty = (flags & 2) == 2;
    }

    public abstract ReflectedCallable getOwner();

    public ReflectedCallable resolveReflected() {
        return getOwner();
    }
}

/** kotlin.reflect.KCallable. */
interface ReflectedCallable {
}

/** kotlin.reflect.KProperty1. */
interface KPropertyReflection extends ReflectedCallable {
}

/** CallableReference.NO_RECEIVER. */
final class NoReceiverMarker {
    static final NoReceiverMarker INSTANCE = new NoReceiverMarker();
}

/** kotlin.jvm.internal.Reflection's factory (the one without kotlin-reflect). */
final class ReflectionSupport {
    static final Object factory = new Object();
}

/** kotlin-reflect's absence, as the stdlib reports it. */
final class KotlinReflectionNotFoundException extends RuntimeException {
    KotlinReflectionNotFoundException(String message) {
        super(message);
    }
}
