/*
 * Class with no fields, whose constructor accepts a ServiceHost and refers to
 * DefaultHandler.INSTANCE.
 */
package app.launcher;

public final class ServiceHolder2 {
    public ServiceHolder2(ServiceHost serviceBase) {
        Object service = DefaultHandler.INSTANCE;
    }
}
