package com.dorromex.multiple.shareapps.appshare.appremover.fast.appuninstaller.RecAppsLoadFromServer;

import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches server data in an Async Task and returns a callback when done
 */

public class DownloadWebpageTask extends AsyncTask<String, Void, String> {

    AsyncResult callback;

    public DownloadWebpageTask(AsyncResult callback) {
        Log.d("Dowload webPage", "constrcutor");
        this.callback = callback;
    }

    @Override
    protected String doInBackground(String... urls) {
        Log.d("Dowload webPage", "Do in Bg");
        // urls comes from the execute() call: urls[0] is the url.
        try {
            // On an IO failure a plain message is returned, and onPostExecute drops it because it
            // contains no brace.
            return downloadUrl(urls[0]);
        } catch (IOException e) {
            return "Unable to download the requested page.";
        }
    }

    // onPostExecute parses the result of the AsyncTask and passes it to the callback.
    @Override
    protected void onPostExecute(String result) {
        Log.d("Dowload webPage", "on PostExecute");
        // The text is cut from the second "{" up to, but not including, the last "}". It therefore
        // parses an inner object, and only when its closing brace comes just before the last "}".
        int start = result.indexOf("{", result.indexOf("{") + 1);
        int end = result.lastIndexOf("}");
        // With no second brace or no closing brace after it, the callback is never called.
        if (start < 0 || end < start) {
            return;
        }
        result = result.substring(start, end);
        JSONObject recommendedAppsObj;
        try {
            recommendedAppsObj = new JSONObject(result);
            callback.onResult(recommendedAppsObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private String downloadUrl(String myurl) throws IOException {
        InputStream is = null;
        try {
            URL url = new URL(myurl);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setReadTimeout(10000 /* milliseconds */);
            conn.setConnectTimeout(15000 /* milliseconds */);
            conn.setRequestMethod("GET");
            conn.setDoInput(true);
            // Starts the query
            conn.connect();
            // Reading the response code makes the request complete before the stream is opened.
            conn.getResponseCode();
            is = conn.getInputStream();

            // Convert the InputStream into a string
            String contentAsString = convertStreamToString(is);

            return contentAsString;

            // Makes sure that the InputStream is closed after the app is
            // finished using it.
        } finally {
            if (is != null) {
                is.close();
            }
        }
    }

    /**
     * Each line is rejoined with "\n". If a read fails partway, the text read so far is returned.
     */
    private String convertStreamToString(java.io.InputStream is) {
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();
        String line;
        try {
            while ((line = reader.readLine()) != null) {
                sb.append(line).append("\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }
}
