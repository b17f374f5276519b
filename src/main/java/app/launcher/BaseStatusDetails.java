/*
 * Status that adds an error code, a timeout in milliseconds and two free-text strings to the code
 * and message kept by BaseStatus.
 */
package app.launcher;

public final class BaseStatusDetails extends BaseStatus {
   public final int errorCode;
   public final long timeoutMillis;
   public final String details;
   public final String extra;

   public BaseStatusDetails(int statusCode, String message, int errorCode, long timeoutMillis, String details, String extra) {
      super(statusCode, message);
      this.errorCode = errorCode;
      this.timeoutMillis = timeoutMillis;
      this.details = details;
      this.extra = extra;
   }
}
