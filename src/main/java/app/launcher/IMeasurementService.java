/*
 * Declares the measurement service operations: logging and dispatching events, setting, clearing
 * and querying conditional and user properties, consent handling, reading the app instance id, and
 * resetting data. Most calls take a ConsentRequest argument.
 */
package app.launcher;

import android.os.Bundle;
import android.os.IInterface;

import java.util.List;

public interface IMeasurementService extends IInterface
{
    /**
     * Only this method and setConditionalUserProperty declare RemoteException; the other methods
     * do not declare it.
     */
    void logEvent(Bundle bundle, ConsentRequest consentRequest) throws android.os.RemoteException;

    List<ConditionalProperty> getConditionalUserProperties(String s,
            String s1,
            ConsentRequest consentRequest);

    void dispatchEvent(EventParcel eventParcel, ConsentRequest consentRequest);

    void clearConditionalUserProperty(ConditionalProperty conditionalProperty, ConsentRequest consentRequest);

    void setUserProperty(AttributeValue userProperty, ConsentRequest consentRequest);

    void recordTimedEvent(long l, String s, String s1, String s2);

    void registerConsent(ConsentRequest consent);

    String getAppInstanceId(ConsentRequest consentRequest);

    void setMinimumSessionDuration(ConsentRequest consentRequest);

    List<ConditionalProperty> getConditionalUserPropertiesFiltered(String s, String s1, String s2);

    List<AttributeValue> getUserPropertiesFor(String userId,
            String key,
            boolean includeInternal,
            ConsentRequest consentRequest);

    List<AttributeValue> getUserProperties(String s, String s1, String s2, boolean flag);

    void resetData(ConsentRequest consentRequest);

    /**
     * Returns raw bytes computed from the event and a string argument.
     */
    byte[] computeResult(EventParcel eventParcel, String s);

    void disconnect(ConsentRequest data);

    void setConditionalUserProperty(ConditionalProperty property, ConsentRequest consentRequest) throws android.os.RemoteException;
}
