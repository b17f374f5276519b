/*
 * Runtime-readable annotation on types and fields that names a class; nullSafe defaults to true.
 */
package app.launcher;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(value = {ElementType.TYPE, ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface NullSafeBinding {
	boolean nullSafe() default true;
	Class<?> value();
}
