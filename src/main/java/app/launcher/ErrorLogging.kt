/*
 * Kotlin entry points to ErrorReporter: the log variants pass the throwable to ErrorReporter.log,
 * and the report variants pass it to ErrorReporter.report, with or without a context.
 */
package app.launcher

import android.content.Context

/** Logs a caught exception through the log trees (not reported). */
fun logException(e: Throwable) = ErrorReporter.log(e)

/**
 * JvmName keeps this extension apart from the top-level logException(Throwable), since both would
 * otherwise compile to the same static method signature.
 */
@JvmName("logThrowable")
fun Throwable.logException() = ErrorReporter.log(this)

fun Throwable.log() = ErrorReporter.log(this)

/** Reports a caught exception as non-fatal. */
fun reportException(e: Throwable, context: Context?) = ErrorReporter.report(e, context)

/** Reports a caught exception as non-fatal (without a context). */
fun Throwable.report() = ErrorReporter.report(this)

/** Logs a caught exception (the first start's seeding steps). */
fun Throwable.logExceptionDefaults() = ErrorReporter.log(this)
