/*
 * Wraps UserManager for the app's user and its profiles: it converts between user handles and
 * serial numbers, lists profiles, badges labels and reports which profiles are in quiet mode. Many
 * methods are aliases of userIdOf, getUserHandle or profiles and behave exactly as that one.
 */
package app.launcher;

import android.content.Context;
import android.os.Process;
import android.os.UserHandle;
import android.os.UserManager;

import java.util.List;

/**
 * The device's user profiles: the app's own user, all profiles, and the serial numbers that stand
 * for users in stored data. Callers reach each member under several names.
 */
public final class ComponentRegistry {
    public final UserManager userManager;
    public final UserHandle myUser;
    public final UserHandle currentUser;
    public final UserHandle primaryUser;

    public ComponentRegistry(Context context) {
        userManager = context.getSystemService(UserManager.class);
        // All three handles are this process's own user, so isMainUser and getUserId both refer to
        // it.
        myUser = currentUser = primaryUser = Process.myUserHandle();
    }

    public long userIdOf(UserHandle user) {
        // The serial number is the long that stands for the user in stored data; getUserHandle
        // turns it back into a handle.
        return userManager.getSerialNumberForUser(user);
    }

    public long getSerial(UserHandle user) {
        return userIdOf(user);
    }

    public long getSerialNumber(UserHandle user) {
        return userIdOf(user);
    }

    public long serialNumberOf(UserHandle user) {
        return userIdOf(user);
    }

    public UserHandle getUserHandle(long serial) {
        // Returns null when no user has the serial, for example after its profile was removed.
        return userManager.getUserForSerialNumber(serial);
    }

    public UserHandle getUserForSerial(long serial) {
        return getUserHandle(serial);
    }

    public boolean isMainUser(UserHandle user) {
        return myUser.equals(user);
    }

    public List<UserHandle> profiles() {
        return userManager.getUserProfiles();
    }

    public List<UserHandle> userHandles() {
        return profiles();
    }

    public List<UserHandle> getUsers() {
        return profiles();
    }

    /** As profiles(): the user profiles of this device. */
    public List<UserHandle> userProfiles() {
        return profiles();
    }

    /** As profiles(), as the widget manager lists each profile's widget providers. */
    public List<UserHandle> users() {
        return profiles();
    }

    public long serialNumber(UserHandle user) {
        return userIdOf(user);
    }

    /** The label as shown for the user's profile (badged for a work profile). */
    public String badgedLabel(CharSequence label, UserHandle user) {
        // The badged label is a CharSequence, flattened to a String here, which drops any styling
        // it carries.
        return userManager.getBadgedLabelForUser(label, user).toString();
    }

    /** The profiles paused (quiet mode) now: an app of one is stored with flag 0x400 and shown greyed. */
    public QuietUsers refresh() {
        // Example: with a personal profile and a paused work profile, only the work profile is
        // collected, and accepts returns true for it alone.
        List<UserHandle> quiet = new java.util.ArrayList<>();
        for (UserHandle user : profiles()) {
            if (userManager.isQuietModeEnabled(user)) quiet.add(user);
        }
        return new QuietUsers(quiet);
    }

    public static final class QuietUsers {
        public final List<UserHandle> users;

        public QuietUsers(List<UserHandle> users) {
            this.users = users;
        }

        public boolean accepts(UserHandle user) {
            return users.contains(user);
        }
    }

    /** The serial number of the app's own user: how stored rows name it. */
    public long getUserId() {
        return userIdOf(myUser);
    }
}
