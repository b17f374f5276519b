/*
 * Exposes two parallel arrays of the measurement library by reference, so a short name and its
 * public name share an index; nothing is copied.
 */
package app.launcher;

import com.google.android.gms.measurement.internal.zzhc;

/**
 * The measurement library's event names: the short names it logs (ALIASES, e.g. "_ac") and the
 * public names at the same index (NAMES, e.g. "ad_click"), as the served library holds them.
 */
public final class EventNameTable {
    public static final String[] ALIASES = zzhc.zzc;
    public static final String[] NAMES = zzhc.zza;

    private EventNameTable() {
    }
}
