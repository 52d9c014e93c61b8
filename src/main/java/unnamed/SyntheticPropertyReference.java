/*
 * Property reference whose invoke never yields a value. delegateReflection throws for synthetic
 * Java properties, throws KotlinReflectionNotFoundException when resolveReflected returns this
 * same object, and otherwise recurses into the resolved reference. getOwner returns the reference
 * itself.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class SyntheticPropertyReference extends PropertyReferenceBase implements KPropertyReflection, Function1<Object, Object> {
        public SyntheticPropertyReference(Class clazz, String name, String signature) {
            super(NoReceiverMarker.INSTANCE, clazz, name, signature, 1);
        }

        @Override
        public final Object invoke(Object obj) {
            delegateReflection();
            // Reached only if delegateReflection returns; throwing null raises a
            // NullPointerException.
            throw null;
        }

        @Override
        public final ReflectedCallable getOwner() {
            ReflectionSupport.factory.getClass();
            return this;
        }

        public final void delegateReflection() {
            if (syntheticJavaProperty) {
                throw new UnsupportedOperationException("Kotlin reflection is not yet supported for synthetic Java properties. Please follow/upvote https://youtrack.jetbrains.com/issue/KT-55980");
            }
            ReflectedCallable reflected = resolveReflected();
            // Resolving back to this object means no reflection implementation replaced it.
            if (reflected == this) {
                throw new KotlinReflectionNotFoundException("Kotlin reflection implementation is not found at runtime. Make sure you have kotlin-reflect.jar in the classpath");
            }
            ((SyntheticPropertyReference) ((KPropertyReflection) reflected)).delegateReflection();
        }
    }
