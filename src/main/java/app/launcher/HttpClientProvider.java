/*
 * Every call returns the static HttpRequestBuilder.defaultClient, so all lookups share one client.
 * The scope is only cast to ServiceScope, which fails for any other type.
 */
package app.launcher;

/** Container factory of the one shared HTTP client; the parameters are not used. */
public final class HttpClientProvider extends LambdaBase implements BinaryFunction {
    public static final HttpClientProvider INSTANCE = new HttpClientProvider();

    public HttpClientProvider() {
        super(2);
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        ServiceScope s = (ServiceScope) scope;
        return HttpRequestBuilder.defaultClient;
    }
}
