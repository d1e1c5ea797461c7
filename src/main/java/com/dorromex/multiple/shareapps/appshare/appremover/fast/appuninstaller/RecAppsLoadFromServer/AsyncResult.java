package com.dorromex.multiple.shareapps.appshare.appremover.fast.appuninstaller.RecAppsLoadFromServer;

import org.json.JSONObject;

/**
 * Callback for the async task, receives the JSON object parsed from the server response
 */

public interface AsyncResult {
    /**
     * Called on the main thread once the response has been parsed.
     */
    void onResult(JSONObject object);
}
