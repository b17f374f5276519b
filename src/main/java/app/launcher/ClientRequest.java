/*
 * A request that passes its arguments to BaseRequest with a fixed 2 as the fourth argument.
 */
package app.launcher;

public class ClientRequest extends BaseRequest {

  public ClientRequest(String category, String jsonProperty, RequestOptions requestOptions, String verb) {
    super(category, jsonProperty, requestOptions, 2, verb);
  }
}
