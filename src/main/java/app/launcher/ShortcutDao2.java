/*
 * Callback contract for shortcut operations keyed by an int, with a shared default implementation
 * in DEFAULT.
 */
package app.launcher;

import java.io.IOException;
import java.util.List;

import okio.BufferedSource;

public interface ShortcutDao2 {
    public static final ShortcutDao2 DEFAULT = new PermissiveListener();

    void deleteShortcut(int i, RequestStatus requestStatus);

    boolean insertShortcuts(int i, List list, boolean z);

    /**
     * Reads from an okio BufferedSource and may throw IOException.
     */
    boolean queryShortcuts(int i, BufferedSource bufferedSource, int i2, boolean z) throws IOException;

    boolean replaceShortcuts(int i, List list);
}
