/*
 * Unchecked exception that carries an integer error code beside its message and optional cause;
 * the constructors taking no code set it to -1.
 */
package app.launcher;

public final class ErrorCodeException extends RuntimeException {
    public final int errorCode;

    public ErrorCodeException(String str) {
        super(str);
        this.errorCode = -1;
    }

    public ErrorCodeException(String str, int i) {
        super(str);
        this.errorCode = i;
    }

    public ErrorCodeException(String str, Exception exception) {
        super(str, exception);
        this.errorCode = -1;
    }

    public ErrorCodeException(String str, Exception exception, int i) {
        super(str, exception);
        this.errorCode = i;
    }
}
