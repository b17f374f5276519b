/*
 * Binder-level client for the store's in-app billing service. asInterface picks a same-process
 * implementation or wraps the binder in Proxy. Each Proxy method writes its arguments into a
 * request parcel, sends it under a fixed transaction code and unpacks the reply. Bundles travel
 * behind a presence int in both directions: 0 for null, or 1 followed by the bundle. The codes and
 * the argument order must both match what the service reads, or the arguments land in the wrong
 * method or fields.
 */
package app.launcher;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

/**
 * The store's in-app billing service as the billing client calls it through its binder. Each call
 * is one transaction: the request carries the interface token, then the arguments in order; the
 * reply carries the no-exception marker, then the result (a bundle behind a presence int).
 */
public interface BillingService extends IInterface {
    /**
     * Interface token: asInterface looks up a local object under it, and AIDL services reject
     * requests whose token differs.
     */
    String DESCRIPTOR = "com.android.vending.billing.IInAppBillingService";

    /**
     * Each code must equal the number the service assigns to that method; a wrong one sends the
     * arguments to a different method.
     */
    int IS_BILLING_SUPPORTED = 1;
    int GET_SKU_DETAILS = 2;
    int GET_BUY_INTENT = 3;
    int GET_PURCHASES = 4;
    int GET_BUY_INTENT_TO_REPLACE_SKUS = 7;
    int GET_BUY_INTENT_EXTRA_PARAMS = 8;
    int GET_PURCHASE_HISTORY = 9;
    int ACKNOWLEDGE_PURCHASE = 902;

    /**
     * Returns the raw response code; 0 means the level and type are supported, which is how the
     * connection's level scan reads it.
     */
    int isBillingSupported(int apiVersion, String packageName, String type) throws RemoteException;

    Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skus) throws RemoteException;

    Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String payload) throws RemoteException;

    /**
     * continuationToken is null for the first page and the previous page's token afterwards.
     */
    Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) throws RemoteException;

    Bundle getBuyIntentToReplaceSkus(int apiVersion, String packageName, List<String> oldSkus, String newSku, String type, String payload) throws RemoteException;

    Bundle getBuyIntentExtraParams(int apiVersion, String packageName, String sku, String type, String payload, Bundle extras) throws RemoteException;

    Bundle getPurchaseHistory(int apiVersion, String packageName, String type, String continuationToken, Bundle extras) throws RemoteException;

    /** Acknowledges the purchase with the given token. */
    Bundle callService(int apiVersion, String packageName, String purchaseToken, Bundle extras) throws RemoteException;

    /** The binder of the service, or the local object when it lives in this process. */
    static BillingService asInterface(IBinder binder) {
        // A null binder gives null rather than a proxy.
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface(DESCRIPTOR);
        // A same-process service is called directly, without any parcels.
        if (local instanceof BillingService) {
            return (BillingService) local;
        }
        return new Proxy(binder);
    }

    /** Writes each call into a parcel and reads the reply of the remote service. */
    final class Proxy extends BillingServiceProxy implements BillingService {
        public Proxy(IBinder binder) {
            super(binder);
        }

        /**
         * The int lets the reader tell a null bundle from an empty one: 0 alone for null, or 1
         * followed by the bundle's contents.
         */
        private static void writeBundle(Parcel parcel, Bundle bundle) {
            if (bundle == null) {
                parcel.writeInt(0);
            } else {
                parcel.writeInt(1);
                bundle.writeToParcel(parcel, 0);
            }
        }

        /**
         * Reads the reply's presence int, then the bundle. The reply is recycled in finally, even
         * when reading throws.
         */
        private Bundle call(int code, Parcel request) throws RemoteException {
            Parcel reply = transact(code, request);
            try {
                return reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(reply) : null;
            } finally {
                reply.recycle();
            }
        }

        @Override
        public int isBillingSupported(int apiVersion, String packageName, String type) throws RemoteException {
            Parcel request = createRequestParcel();
            // The write order (apiVersion, packageName, type) must match the service's read order;
            // every method below follows the same rule.
            request.writeInt(apiVersion);
            request.writeString(packageName);
            request.writeString(type);
            Parcel reply = transact(IS_BILLING_SUPPORTED, request);
            try {
                // The result is a bare int, not a bundle, so it skips call's presence check.
                return reply.readInt();
            } finally {
                reply.recycle();
            }
        }

        @Override
        public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skus) throws RemoteException {
            Parcel request = createRequestParcel();
            request.writeInt(apiVersion);
            request.writeString(packageName);
            request.writeString(type);
            writeBundle(request, skus);
            return call(GET_SKU_DETAILS, request);
        }

        @Override
        public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String payload) throws RemoteException {
            Parcel request = createRequestParcel();
            request.writeInt(apiVersion);
            request.writeString(packageName);
            request.writeString(sku);
            request.writeString(type);
            request.writeString(payload);
            return call(GET_BUY_INTENT, request);
        }

        @Override
        public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) throws RemoteException {
            Parcel request = createRequestParcel();
            request.writeInt(apiVersion);
            request.writeString(packageName);
            request.writeString(type);
            // Parcel writes a null string as a distinct marker, so a null first-page token reaches
            // the service as null, not as empty.
            request.writeString(continuationToken);
            return call(GET_PURCHASES, request);
        }

        @Override
        public Bundle getBuyIntentToReplaceSkus(int apiVersion, String packageName, List<String> oldSkus, String newSku, String type, String payload) throws RemoteException {
            Parcel request = createRequestParcel();
            request.writeInt(apiVersion);
            request.writeString(packageName);
            // writeStringList writes the count and then each string; a null list goes out as the
            // count -1.
            request.writeStringList(oldSkus);
            request.writeString(newSku);
            request.writeString(type);
            request.writeString(payload);
            return call(GET_BUY_INTENT_TO_REPLACE_SKUS, request);
        }

        @Override
        public Bundle getBuyIntentExtraParams(int apiVersion, String packageName, String sku, String type, String payload, Bundle extras) throws RemoteException {
            Parcel request = createRequestParcel();
            request.writeInt(apiVersion);
            request.writeString(packageName);
            request.writeString(sku);
            request.writeString(type);
            request.writeString(payload);
            writeBundle(request, extras);
            return call(GET_BUY_INTENT_EXTRA_PARAMS, request);
        }

        @Override
        public Bundle getPurchaseHistory(int apiVersion, String packageName, String type, String continuationToken, Bundle extras) throws RemoteException {
            Parcel request = createRequestParcel();
            request.writeInt(apiVersion);
            request.writeString(packageName);
            request.writeString(type);
            request.writeString(continuationToken);
            writeBundle(request, extras);
            return call(GET_PURCHASE_HISTORY, request);
        }

        @Override
        public Bundle callService(int apiVersion, String packageName, String purchaseToken, Bundle extras) throws RemoteException {
            Parcel request = createRequestParcel();
            request.writeInt(apiVersion);
            request.writeString(packageName);
            request.writeString(purchaseToken);
            // A null extras bundle goes out as the presence int 0 alone.
            writeBundle(request, extras);
            return call(ACKNOWLEDGE_PURCHASE, request);
        }
    }
}
