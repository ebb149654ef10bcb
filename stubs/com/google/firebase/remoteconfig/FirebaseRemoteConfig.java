// Stand-in for Firebase Remote Config: values come from the JSON file named by -Dremoteconfig.file.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.io.FileNotFoundException;
import java.nio.file.Files;
import java.nio.file.Paths;
import org.json.JSONObject;

public class FirebaseRemoteConfig {
    private static FirebaseRemoteConfig instance;
    private volatile JSONObject values = new JSONObject();
    private FirebaseRemoteConfigSettings settings;

    private FirebaseRemoteConfig() {}

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) instance = new FirebaseRemoteConfig();
        return instance;
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        // These settings are stored but never read, so the fetch interval never throttles fetches
        // here.
        this.settings = settings;
        return Tasks.forResult(null);
    }

    public Task<Boolean> fetchAndActivate() {
        try {
            String path = System.getProperty("remoteconfig.file");
            if (path == null) throw new FileNotFoundException("remoteconfig.file is not set");
            values = new JSONObject(new String(Files.readAllBytes(Paths.get(path)), "UTF-8"));
            // This is always true here, unlike the real call, which gives false when no newer
            // values were activated.
            return Tasks.forResult(true);
        } catch (Exception e) {
            return Tasks.forException(e);
        }
    }

    public String getString(String key) { return values.optString(key); }
}
