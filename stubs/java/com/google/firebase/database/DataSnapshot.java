/*
 * getValue fills fields through Gson, not Firebase's getter and setter mapping; child and hasChild
 * look up a single JSON key, where Firebase accepts a slash-separated path.
 */
package com.google.firebase.database;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Firebase's DataSnapshot (stubs/): one node of the JSON tree.
 */
public class DataSnapshot {

    private static final Gson GSON = new Gson();

    private final DatabaseReference ref;
    private final JsonElement value;

    DataSnapshot(DatabaseReference ref, JsonElement value) {
        this.ref = ref;
        this.value = value == null ? JsonNull.INSTANCE : value;
    }

    public boolean exists() {
        return !value.isJsonNull();
    }

    public boolean hasChild(String path) {
        return child(path).exists();
    }

    public DataSnapshot child(String key) {
        JsonElement child = value.isJsonObject() ? value.getAsJsonObject().get(key) : null;
        return new DataSnapshot(ref.child(key), child);
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value.isJsonObject()) {
            for (Map.Entry<String, JsonElement> child : value.getAsJsonObject().entrySet()) {
                children.add(new DataSnapshot(ref.child(child.getKey()), child.getValue()));
            }
        }
        return children;
    }

    public <T> T getValue(Class<T> valueType) {
        return exists() ? GSON.fromJson(value, valueType) : null;
    }

    public String getKey() {
        return ref.getKey();
    }

    public DatabaseReference getRef() {
        return ref;
    }
}
