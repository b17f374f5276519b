package app.launcher;

import kotlin.jvm.functions.Function0;

/**
 * Function type of no argument, as Kotlin's () -> R.
 */
public interface CertificateSupplier<R> extends Function0<R> {
}
