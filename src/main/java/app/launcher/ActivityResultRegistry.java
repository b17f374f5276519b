/*
 * Assigns each string key a random request code and delivers activity results to the callback
 * registered for that key, keeping results that arrive when no callback is present. register
 * creates or reuses the key's code, stores the callback with its contract, and at once delivers
 * any result waiting for the key. dispatchResult maps a request code back to its key and either
 * calls the callback or stores the raw result in savedResultsBundle. unregister frees the code
 * unless the key is still in launchedKeys, and drops any waiting results.
 */
package app.launcher;

import android.content.Intent;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.contract.ActivityResultContract;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public abstract class ActivityResultRegistry {
    
    public Random random = new Random();
    public final Map<Integer, String> requestCodeToKey = new HashMap<>();
    public final Map<String, Integer> keyToRequestCode = new HashMap<>();
    public final Map<String, LaunchOptions> keyToOptions = new HashMap<>();
    public ArrayList<String> launchedKeys = new ArrayList<>();
    public final transient Map<String, CallbackEntry<?>> callbackEntries = new HashMap<>();
    public final Map<String, Object> pendingResults = new HashMap<>();
    public final Bundle savedResultsBundle = new Bundle();

    public final <I, O> ResultLauncher<I> register(String key, ActivityResultContract<I, O> contract, final ActivityResultCallback<O> callback) {
        int requestCode;
        Integer currentRequestCode = keyToRequestCode.get(key);
        if(currentRequestCode == null) {
           // nextInt yields 0 to 0x7ffeffff, so adding 0x10000 gives codes from 65536 up to
           // Integer.MAX_VALUE without overflow.
           requestCode = random.nextInt(0x7fff0000) + 0x10000;
           while (true) {
              // Redraw until the code is unused, so each code maps back to exactly one key.
              if(requestCodeToKey.containsKey(requestCode) ) {
                 requestCode = random.nextInt(0x7fff0000) + 0x10000;
              } else {
                 break;
              }
           }
           // Both maps are updated together and must stay inverses of each other.
           requestCodeToKey.put(requestCode, key);
           keyToRequestCode.put(key, requestCode);
        } else {
           // Registering the same key again reuses its code, so a result for an earlier launch
           // still finds this key.
           requestCode = currentRequestCode;
        }
        // Replaces any earlier callback for the key.
        callbackEntries.put(key, new CallbackEntry<>(callback, contract));
        // Results here are already parsed; removing them before the callback delivers each one
        // only once.
        if(pendingResults.containsKey(key)) {
           O result = (O) pendingResults.get(key);
           pendingResults.remove(key);
           callback.onActivityResult(result);
        }
        // The bundle holds raw results, which are parsed with the contract passed to this call.
        ActivityResult pendingResult = 
        		(ActivityResult) savedResultsBundle.getParcelable(key);
        if(pendingResult != null) {
           savedResultsBundle.remove(key);
           O parsedResult = contract.parseResult(pendingResult.resultCode,
        		   pendingResult.data);
           callback.onActivityResult(parsedResult);
        }
        return new ResultLauncher<I>() {
           @Override
           public void unregister() {
              ActivityResultRegistry.this.unregister(key);
           }
        };
     }

    public final void unregister(String key) {
       // A key still in launchedKeys keeps its code, so a result arriving later is matched and
       // kept in the bundle for a future register.
       if(!launchedKeys.contains(key)) {
          Integer requestCode = keyToRequestCode.remove(key);
          if(requestCode != null) {
             requestCodeToKey.remove(requestCode); 
          }
       }
       // Results waiting for this key in either store are removed, so a later register does not
       // receive them.
       callbackEntries.remove(key);
       if(pendingResults.containsKey(key)) {
          String message = "Dropping pending result for request " + key + ": " + pendingResults.get(key);
          pendingResults.remove(key);
       }
       if(savedResultsBundle.containsKey(key)) {
          String message = "Dropping pending result for request " + key + ": "
                  + savedResultsBundle.getParcelable(key);
          savedResultsBundle.remove(key);
       }
       LaunchOptions launchOptions = keyToOptions.get(key);
       if(launchOptions != null) {
          throw null;
       }
    } 

    /**
     * Returns false only when the request code has no key.
     */
    public final boolean dispatchResult(int requestCode, int resultCode, Intent data) {
        String key = requestCodeToKey.get(requestCode);
        if (key == null) {
          return false;
        }
        // Clearing the launched mark lets a later unregister free the code.
        launchedKeys.remove(key);
        CallbackEntry callbackEntry = callbackEntries.get(key);
        if(callbackEntry != null) {
           ActivityResultCallback callback = callbackEntry.callback;
           if(callback != null) {
              // The result is parsed with the contract stored beside this callback.
              callback.onActivityResult(callbackEntry.contract.parseResult(resultCode, data));
              return true;
           }
        }
        // With no callback, only the newest raw result is kept until register is called for the
        // key.
        pendingResults.remove(key);
        savedResultsBundle.putParcelable(key, new ActivityResult(resultCode, data));
        return true;
     }
    
    public static class LaunchOptions {
        
    }
    
    /**
     * Pairs a callback with the contract that parses results for it, sharing the output type O.
     */
    public static class CallbackEntry<O> {
        public final ActivityResultCallback<O> callback;
        public final ActivityResultContract<?, O> contract;
        public CallbackEntry(ActivityResultCallback<O> callback, ActivityResultContract<?, O> contract) {
            this.callback = callback;
            this.contract = contract;
        }
    }
    
}
