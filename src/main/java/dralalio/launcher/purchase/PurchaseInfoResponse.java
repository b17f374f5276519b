/*
 * Holds a purchase's expiry time in milliseconds and its payment state as an immutable value, with
 * a kotlinx.serialization serializer for it. Decoding goes through $serializer.deserialize. It
 * reads both elements, records which ones arrived in a bit mask, and passes the values and the
 * mask to the three-argument constructor, which rejects a record missing either element. Encoding
 * writes the two elements in descriptor order, index 0 then 1. The Companion returns the one
 * static serializer instance.
 */
package dralalio.launcher.purchase;

import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.LongSerializer;
import app.launcher.Placeholder;
import app.launcher.SerializeWith;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

@SerializeWith
public final class PurchaseInfoResponse {
   /**
    * Static holder whose serializer() returns the shared $serializer.INSTANCE on each call.
    */
   public static final class Companion {
      public final KSerializer<PurchaseInfoResponse> serializer() {
         return PurchaseInfoResponse.$serializer.INSTANCE;
      }

      public Companion() {
      }

      public Companion(Placeholder marker) {
         this();
      }
   }

   /**
    * Element 0 of the serial form, encoded as a long.
    */
   public final long expiryTimeMillis;
   /**
    * Element 1, encoded as an int; its values are not checked here.
    */
   public final int paymentState;
   public static final PurchaseInfoResponse.Companion Companion = new PurchaseInfoResponse.Companion((Placeholder)null);

   @Override
   public boolean equals(Object o) {
      // Identity gives true; otherwise the object is equal only to another PurchaseInfoResponse
      // with the same expiry and payment state, which matches hashCode.
      if (this != o) {
         if (o instanceof PurchaseInfoResponse) {
            PurchaseInfoResponse response = (PurchaseInfoResponse)o;
            if (this.expiryTimeMillis == response.expiryTimeMillis && this.paymentState == response.paymentState) {
               return true;
            }

            return false;
         } else {
            return false;
         }
      } else {
         return true;
      }
   }

   @Override
   public int hashCode() {
      int expiryHash = Long.hashCode(this.expiryTimeMillis);
      // Combines both fields so equal objects hash alike; e.g. expiry 1 and state 2 give
      // Long.hashCode(1) = 1, then 1 * 31 + 2 = 33.
      return expiryHash * 31 + this.paymentState;
   }

   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder("PurchaseInfoResponse(expiryTimeMillis=");
      return builder.append(this.expiryTimeMillis).append(", paymentState=").append(this.paymentState).append(")").toString();
   }

   /**
    * Called by deserialize, where seen has bit 1 set once expiryTimeMillis is read and bit 2 set
    * once paymentState is read.
    */
   public PurchaseInfoResponse(int seen, long expiryTimeMillis, int paymentState) {
      super();
      // Both properties are required; report the missing ones.
      if (3 != (seen & 3)) {
         // With only the expiry decoded, seen is 1, and 1 & 3 is 1, not 3, so the missing-field
         // exception is raised from seen, the required mask and the descriptor.
         PluginExceptionsKt.throwMissingFieldException(seen, 3, $serializer.INSTANCE.getDescriptor());
         throw null;
      }

      this.expiryTimeMillis = expiryTimeMillis;
      this.paymentState = paymentState;
   }

   public static final class $serializer implements GeneratedSerializer<PurchaseInfoResponse> {
      public static final PurchaseInfoResponse.$serializer INSTANCE;
      private static final SerialDescriptor serialDesc;

      @Override
      public SerialDescriptor getDescriptor() {
         return serialDesc;
      }

      @Override
      public KSerializer<?>[] childSerializers() {
         // Element serializers in index order, long for 0 and int for 1; they must stay aligned
         // with the descriptor and with serialize and deserialize.
         return new KSerializer[]{LongSerializer.INSTANCE, IntSerializer.INSTANCE};
      }

      @Override
      public KSerializer<?>[] typeParametersSerializers() {
         return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
      }

      @Override
      public PurchaseInfoResponse deserialize(Decoder decoder) {
         SerialDescriptor descriptor = serialDesc;
         CompositeDecoder input = decoder.beginStructure(descriptor);
         long expiryTimeMillis;
         int seen;
         int paymentState;
         // In sequential mode both elements are read by index, and seen gets all bits set, so it
         // passes the constructor check.
         if (input.decodeSequentially()) {
            expiryTimeMillis = input.decodeLongElement(descriptor, 0);
            paymentState = input.decodeIntElement(descriptor, 1);
            seen = Integer.MAX_VALUE;
         } else {
            // An element that never arrives keeps its zero default and a clear bit, so the
            // constructor throws.
            expiryTimeMillis = 0L;
            paymentState = 0;
            seen = 0;

            while(true) {
               // -1 is the decoder's end-of-structure signal; elements may come in any order and
               // each read sets its own bit.
               int index = input.decodeElementIndex(descriptor);
               if (index == -1) {
                  break;
               }

               switch (index) {
                  case 0:
                     expiryTimeMillis = input.decodeLongElement(descriptor, 0);
                     seen |= 1;
                     break;
                  case 1:
                     paymentState = input.decodeIntElement(descriptor, 1);
                     seen |= 2;
                     break;
                  default:
                     // An index other than 0 or 1 fails the whole decode instead of being skipped.
                     throw new UnknownFieldException(index);
               }
            }
         }

         input.endStructure(descriptor);
         return new PurchaseInfoResponse(seen, expiryTimeMillis, paymentState);
      }

      @Override
      public void serialize(Encoder encoder, PurchaseInfoResponse value) {
         SerialDescriptor descriptor = serialDesc;
         CompositeEncoder output = encoder.beginStructure(descriptor);
         // Both elements are always written, in index order.
         output.encodeLongElement(descriptor, 0, value.expiryTimeMillis);
         output.encodeIntElement(descriptor, 1, value.paymentState);
         output.endStructure(descriptor);
      }

      private $serializer() {
      }

      static {
         // INSTANCE is assigned before the descriptor is built, because the descriptor holds this
         // serializer; both of its two elements are marked non-optional (false).
         $serializer serializer = new $serializer();
         INSTANCE = serializer;
         PluginGeneratedSerialDescriptor descriptor = new PluginGeneratedSerialDescriptor("dralalio.launcher.purchase.PurchaseInfoResponse", serializer, 2);
         descriptor.addElement("expiryTimeMillis", false);
         descriptor.addElement("paymentState", false);
         serialDesc = descriptor;
      }
   }
}
