package com.google.firebase.database;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Firebase Realtime Database client (stubs/). The database is a JSON tree read
 * from the file that the system property firebase.database.file names; with no property it is
 * empty. Reads go to the file each time, and listeners are called on the main looper.
 */
public class FirebaseDatabase {

    public static final String FILE_PROPERTY = "firebase.database.file";

    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    public static FirebaseDatabase getInstance() {
        // Needs no FirebaseApp; Firebase throws when none is initialised.
        return INSTANCE;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(new ArrayList<>());
    }

    /** The node at path, or null where there is none. */
    static JsonElement read(List<String> path) throws IOException {
        String file = System.getProperty(FILE_PROPERTY);
        if (file == null) {
            return null;
        }
        JsonElement node = new JsonParser().parse(new String(Files.readAllBytes(Paths.get(file)), "UTF-8"));
        for (String key : path) {
            if (node == null || !node.isJsonObject()) {
                return null;
            }
            node = node.getAsJsonObject().get(key);
        }
        return node;
    }
}
