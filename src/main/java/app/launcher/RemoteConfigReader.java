/*
 * Reads typed values from the app's remote configuration and starts fetch-and-activate cycles. The
 * constructor resolves the config client once. Every getter reaches getRemoteValue through
 * getString or directly, and that lookup hands back only activated values, so keys known only from
 * defaults, or not at all, read as null. getIntList builds on getStringList, which builds on
 * getString. fetch runs fetch, then activation, and calls each registered listener when activation
 * completes with true.
 */
package app.launcher;

import android.content.Context;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public final class RemoteConfigReader {
    public final RemoteConfigClient remoteConfig;
    public final Collection<ConfigUpdateListener> listeners;

    public RemoteConfigReader(Context context) {
        // The app must be initialized before getInstance is called, and it is checked as not
        // deleted before its component registry is read.
        CloudApp.initialize(context);
        CloudApp app = CloudApp.getInstance();
        app.checkNotDeleted();
        remoteConfig = app.components.get(RemoteConfigProvider.class).getDefault();
        listeners = new ArrayList<>();
    }

    public static List getStringListDefault(RemoteConfigReader remoteConfigReader, String key, String str, int i) {
        if ((i & 2) != 0) {
            str = null;
        }
        return remoteConfigReader.getStringList(key, null);
    }

    /**
     * Returns null when the key has no activated value and no fallback, the shared empty list for
     * an empty string, and otherwise one Integer per split part; if any part fails
     * Integer.parseInt, the exception is logged and null is returned instead of a partial list.
     */
    public final List<Integer> getIntList(String key, String str) {
        List<String> stringList = getStringList(key, str);
        List<Integer> list = null;
        if (stringList != null) {
            if (stringList.isEmpty()) {
                list = EmptyLists.INSTANCE;
            } else {
                try {
                    ArrayList arrayList = new ArrayList(CoroutineUtils.sizeOrDefault(stringList, 10));
                    for (String str2 : stringList) {
                        arrayList.add(Integer.parseInt(str2));
                    }
                    list = arrayList;
                } catch (NumberFormatException e) {
                    ExceptionLogger.logException(e, null);
                }
            }
        }
        return list;
    }

    /**
     * Null means no activated value; otherwise the text is trimmed and parsed, so " 42 " gives 42,
     * while "4.2" throws IllegalArgumentException carrying the NumberFormatException as its cause.
     */
    public final Long getLong(String key) {
        RemoteConfigValue value = getRemoteValue(key);
        Long result;
        if (value != null) {
            long number;
            if (value.source == 0) {
                number = 0L;
            } else {
                String trimmed = value.asString().trim();
                try {
                    number = Long.valueOf(trimmed);
                } catch (NumberFormatException e) {
                    throw new IllegalArgumentException(String.format("[Value: %s] cannot be converted to a %s.", trimmed,
                            "long"), e);
                }
            }
            result = number;
        } else {
            result = null;
        }
        return result;
    }

    public final String getString(String key) {
        RemoteConfigValue value = getRemoteValue(key);
        return value != null ? value.asString() : null;
    }

    // Only values from the activated config (source 2) are returned.
    public final RemoteConfigValue getRemoteValue(String key) {
        ConfigGetHandler handler = this.remoteConfig.configGetHandler;
        // The activated cache is consulted first (source 2), then the defaults cache (source 1),
        // and a missing key becomes an empty value with source 0.
        String remoteConfig = ConfigGetHandler.getRemoteConfig(handler.activatedCache, key);
        RemoteConfigValue value;
        if (remoteConfig != null) {
            value = new RemoteConfigValue(remoteConfig, 2);
        } else {
            String remoteConfig2 = ConfigGetHandler.getRemoteConfig(handler.defaultsCache, key);
            if (remoteConfig2 != null) {
                value = new RemoteConfigValue(remoteConfig2, 1);
            } else {
                Object[] objArr = new Object[]{"FirebaseRemoteConfigValue", key};
                String.format("No value of type '%s' exists for parameter key '%s'.", Arrays.copyOf(objArr, objArr.length));
                value = new RemoteConfigValue("", 0);
            }
        }
        // A key present only in the defaults gets source 1 here and is still returned as null.
        return (value.source != 2) ? null : value;
    }

    /**
     * The trimmed text is tested against TRUE_PATTERN and then FALSE_PATTERN; text matching
     * neither throws IllegalArgumentException instead of returning null, so null always means no
     * activated value.
     */
    public final Boolean getBoolean(String key) {
        Boolean bool;
        RemoteConfigValue value = getRemoteValue(key);
        if (value != null) {
            if (value.source == 0) {
                bool = false;
            } else {
                String trim = value.asString().trim();
                bool = Boolean.TRUE;
                if (!ConfigGetHandler.TRUE_PATTERN.matcher(trim).matches()) {
                    bool = ConfigGetHandler.FALSE_PATTERN.matcher(trim).matches() ? Boolean.FALSE : null;
                    if (bool == null) {
                        throw new IllegalArgumentException(String.format("[Value: %s] cannot be converted to a %s.", Arrays.copyOf(new Object[]{trim, "boolean"}, 2)));
                    }
                }
            }
        } else {
            bool = null;
        }
        return bool;
    }

    public final void fetch() {
        RemoteConfigClient client = this.remoteConfig;
        ConfigFetchHandler fetchHandler = client.fetchHandler;
        long interval = fetchHandler.metadata.preferences.getLong("minimum_fetch_interval_in_seconds", ConfigFetchHandler.DEFAULT_MINIMUM_FETCH_INTERVAL_IN_SECONDS);
        // With developer mode on, the stored minimum interval is replaced by 0 before it is handed
        // to the fetch step.
        long fetchInterval = fetchHandler.metadata.preferences.getBoolean("is_developer_mode_enabled", false) ? 0L : interval;
        // Runs in order: the fetch continuation on the fetch handler's executor, then the fetch
        // response is dropped, then activation on the client's executor; a failure at any stage
        // skips the later success steps and reaches the listener as an unsuccessful task.
        fetchHandler.fetchedConfigs.get()
                .continueWithTask(fetchHandler.executor, new FetchContinuation(fetchHandler, fetchInterval))
                .onSuccessTask(DiscardFetchResponse.INSTANCE)
                .onSuccessTask(client.executor, new ActivateContinuation(client))
                .addOnCompleteListener(new OnCompleteListener<Boolean>() {
            @Override
            public final void onComplete(Task<Boolean> task) {
                // Listeners run only when activation succeeded and its result is true.
                if (task.isSuccessful() && task.getResult().booleanValue()) {
                    for (ConfigUpdateListener listener : listeners) {
                        listener.onConfigUpdated();
                    }
                }
            }
        });
    }

    /**
     * The activated string is used first and str only when that is null; an empty string gives the
     * shared empty list without splitting, and anything else is split with "," as the delimiter.
     */
    public final List<String> getStringList(String key, String str) {
        String string = getString(key);
        if (string == null) {
            string = str;
        }
        if (string != null) {
            if (string.length() == 0) {
                return EmptyLists.INSTANCE;
            }
            return TextSplitter.split(string, new String[]{","}, false, 0, 6);
        }
        return null;
    }

    /** The forms the app's Kotlin callers use: the list with no fallback, and refresh for fetch. */
    public final List<String> getStringList(String key) {
        return getStringList(key, null);
    }

    public final void refresh() {
        fetch();
    }
}
