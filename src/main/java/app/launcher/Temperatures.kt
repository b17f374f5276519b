/*
 * Celsius-to-Fahrenheit conversion, callable from Java as Temperatures.celsiusToFahrenheit.
 */
@file:JvmName("Temperatures")

package app.launcher

/**
 * For example, 100 gives 100 * 1.8 + 32 = 212.
 */
fun celsiusToFahrenheit(celsius: Float): Float = celsius * 1.8f + 32.0f
