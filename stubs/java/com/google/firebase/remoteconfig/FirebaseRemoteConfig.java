package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Stand-in for Firebase Remote Config (stubs/). fetchAndActivate reads the values from the JSON
 * object in the file that the system property firebase.remoteconfig.file names; without a
 * readable file the fetch fails and the active values stay as they were.
 */
public class FirebaseRemoteConfig {

    public static final String FILE_PROPERTY = "firebase.remoteconfig.file";

    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();

    private JsonObject active = new JsonObject();

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        return new Task<>(null, true);
    }

    public Task<Boolean> fetchAndActivate() {
        try {
            active = new JsonParser().parse(new String(Files.readAllBytes(Paths.get(System.getProperty(FILE_PROPERTY))), "UTF-8")).getAsJsonObject();
            return new Task<>(true, true);
        } catch (Exception e) {
            return new Task<>(false, false);
        }
    }

    /** False where the key is unset. */
    public boolean getBoolean(String key) {
        JsonElement value = active.get(key);
        // Only "true", in any case, counts; Remote Config also takes 1, yes and on.
        return value != null && Boolean.parseBoolean(value.getAsString());
    }
}
