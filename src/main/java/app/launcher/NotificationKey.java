/*
 * Key that pairs a package name with a user handle. It can be built empty, from a status-bar
 * notification, from a user serial number looked up through the dependencies' user service, or
 * from explicit values. Both equality and the hash use both fields.
 */
package app.launcher;

import android.os.UserHandle;
import android.service.notification.StatusBarNotification;

public final class NotificationKey {
   public String packageName;
   public UserHandle user;

   public NotificationKey() {
      // Empty string rather than null, so that hashCode can call packageName.hashCode without
      // failing.
      this.packageName = "";
      this.user = null;
   }

   public NotificationKey(StatusBarNotification statusBarNotification) {
      String s = statusBarNotification.getPackageName();
      UserHandle or = statusBarNotification.getUser();
      this.packageName = s;
      this.user = or;
   }

   public NotificationKey(AppDependencies analytics, String s, long n) {
      // The user comes from the serial number n through analytics.users rather than being passed
      // in directly.
      UserHandle or = analytics.users.getUserForSerial(n);
      this.packageName = s;
      this.user = or;
   }

   public NotificationKey(String s, UserHandle or) {
      this.packageName = s;
      this.user = or;
   }

   @Override
   public boolean equals(Object obj) {
      if (this == obj)
         return true;
      if (!(obj instanceof NotificationKey))
         return false;
      Object ownUser;
      if (!StringUtils2
         .equal(this.packageName, ((NotificationKey) obj).packageName)
      ) {
         return false;
      } else {
         ownUser = this.user;
         obj = ((NotificationKey) obj).user;
         return !!StringUtils2.equal((Object) ownUser, (Object) obj);
      }
   }

   @Override
   public int hashCode() {
      // packageName must not be null here or this call throws. Example: package "a" (hash 97) with
      // no user gives 97 * 31 + 0 = 3007.
      int hashCode = this.packageName.hashCode();
      int hashCode2;
      if (this.user != null) {
         hashCode2 = this.user.hashCode();
      } else {
         hashCode2 = 0;
      }

      return hashCode * 31 + hashCode2;
   }

   @Override
   public String toString() {
      StringBuilder builder = ToastHelper.builder("HQbpxxy6dsE8fkY(PQbpxxy6dtoudlE='");
      builder.append(this.packageName);
      builder.append((char) '\'');
      builder.append(", OBTv3jW8ffAjfg=");
      builder.append(this.user);
      builder.append((char) 41);
      return builder.toString();
   }
}
