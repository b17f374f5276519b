/*
 * Annotation on types, kept at runtime, that names a KSerializer class.
 */
package app.launcher;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import kotlinx.serialization.KSerializer;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface SerializeWith {
    /**
     * When not given, this defaults to the KSerializer interface itself.
     */
    Class<? extends KSerializer> with() default KSerializer.class;
}
