package app.launcher;

/**
 * The host of the HTTP fetcher ({@link HttpFetcher}) of the remote config fetch.
 */
public class HttpConfig extends InitializerHost {
}
