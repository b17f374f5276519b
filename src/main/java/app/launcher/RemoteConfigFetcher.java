/*
 * Holds the collaborators for fetching remote configuration, passed in once and kept in final
 * fields: an executor, three config caches, the installations API, storage, fetch and get
 * handlers, and a backoff store. It also provides a static helper that turns a JSON array of
 * objects into a list of string maps.
 */
package app.launcher;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.google.firebase.installations.FirebaseInstallationsApi;

public class RemoteConfigFetcher {
    public final Executor executor;
    public final ConfigCache primaryStore;
    public final FetchBackoffStore logger;
    public final ConfigGetHandler retryPolicy;
    public final FirebaseInstallationsApi settings;
    public final ConfigCache secondaryStore;
    public final ConfigCache tertiaryStore;
    public final StorageHolder storage;
    public final ConfigFetchHandler tracker;

    public RemoteConfigFetcher(Context context, CloudApp fetchOptions, FirebaseInstallationsApi settingsHolder, StorageHolder storageHolder, Executor executor, ConfigCache configStore, ConfigCache configStore2, ConfigCache configStore3, ConfigFetchHandler storeTracker, ConfigGetHandler retryPolicy, FetchBackoffStore fetchBackoffStore) {
        this.settings = settingsHolder;
        this.storage = storageHolder;
        this.executor = executor;
        this.primaryStore = configStore;
        this.secondaryStore = configStore2;
        this.tertiaryStore = configStore3;
        this.tracker = storeTracker;
        this.retryPolicy = retryPolicy;
        this.logger = fetchBackoffStore;
    }

    /**
     * Each array element must be a JSON object, or getJSONObject throws. Each key is copied with
     * its value read through getString, and the list keeps the array's order. For example,
     * [{"a":"1"},{"b":"2"}] gives two maps, a→1 and b→2, and an empty array gives an empty list.
     */
    public static List<Map<String, String>> jsonArrayToMaps(JSONArray jsonArray) throws JSONException {
        ArrayList arrayList = new ArrayList();
        int index = 0;
        while (index < jsonArray.length()) {
            HashMap hashMap = new HashMap();
            JSONObject jsonObject = jsonArray.getJSONObject(index);
            Iterator<String> iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                hashMap.put(key, jsonObject.getString(key));
            }
            arrayList.add(hashMap);
            ++index;
        }
        return arrayList;
    }
}
