package app.launcher;

/**
 * The service provider a flag holder (ServiceProviderHolder) builds once and hands out; no member
 * of it is read.
 */
public final class Source implements ServiceProvider {
}
