/*
 * AutoValue record of an installation's registration: app id, installation id, auth token,
 * authorized entity, expiry, creation time and status. The three is-methods classify the status.
 * Migration is pending for NOT_GENERATED or ATTEMPT_MIGRATION, registered only for REGISTERED, and
 * an error only for REGISTER_ERROR. toBuilder gives a builder whose setStatus and build produce a
 * copy with a new status.
 */
package app.launcher;

import app.launcher.InstallationStore.Status;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class TokenRegistration {
   public static final int DEFAULT_FLAGS;

   // Checks a builder filled with fixed values; the value is never null, so nothing is thrown.
   static {
      DEFAULT_FLAGS = 0;
      Long value = 0L;
      String missing;
      if (value == null) {
         missing = " expiresInSecs";
      } else {
         missing = "";
      }
      if (value == null) {
         missing = ToastHelper.concat(missing, " tokenCreationEpochInSecs");
      }
      if (!missing.isEmpty()) {
         throw new IllegalStateException(ToastHelper.concat("Missing required properties:", missing));
      }
      value.longValue();
      value.longValue();
   }

   public abstract String getAppId();

   public abstract String getAuthToken();

   public abstract String getAuthorizedEntity();

   public abstract long getExpiresInSecs();

   public abstract String getInstallationId();

   public abstract Status getStatus();

   public abstract long getTokenCreationEpochSecs();

   public boolean isMigrationPending() {
      boolean var1;
      // Any other status, including REGISTERED and REGISTER_ERROR, yields false.
      if (this.getStatus() != Status.NOT_GENERATED
         && this.getStatus() != Status.ATTEMPT_MIGRATION
      ) {
         var1 = false;
      } else {
         var1 = true;
      }

      return var1;
   }

   public boolean isRegistered() {
      boolean var1;
      if (this.getStatus() == Status.REGISTERED) {
         var1 = true;
      } else {
         var1 = false;
      }

      return var1;
   }

   public boolean isRegistrationError() {
      boolean var1;
      if (this.getStatus() == Status.REGISTER_ERROR) {
         var1 = true;
      } else {
         var1 = false;
      }

      return var1;
   }

   public abstract app.launcher.TokenRegistration.TokenRegistrationBuilder toBuilder();

   /**
    * AutoValue generates the concrete builder. Through this abstract API only the status can be
    * changed, and the other values come from the instance that toBuilder was called on.
    */
   @AutoValue.Builder
   public abstract static class TokenRegistrationBuilder {
      public abstract TokenRegistration build();

      public abstract TokenRegistration.TokenRegistrationBuilder setStatus(
         Status status
      );
   }
}
