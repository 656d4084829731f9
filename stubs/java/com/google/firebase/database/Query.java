/*
 * Delivers one reading per listener; there is no way to remove a listener, and
 * addListenerForSingleValueEvent behaves the same as addValueEventListener.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Firebase's Query (stubs/): reads its node when a listener is added and hands it to
 * the listener on the main looper, its children sorted by the orderByChild key if there is one.
 */
public class Query {

    final List<String> path;
    private final String orderBy;

    Query(List<String> path, String orderBy) {
        this.path = path;
        this.orderBy = orderBy;
    }

    public Query orderByChild(String key) {
        return new Query(path, key);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        // Unlike Firebase, later changes to the file never reach this listener.
        new Handler(Looper.getMainLooper()).post(() -> {
            JsonElement node;
            try {
                node = FirebaseDatabase.read(path);
            } catch (IOException | RuntimeException e) {
                listener.onCancelled(new DatabaseError(String.valueOf(e.getMessage())));
                return;
            }
            listener.onDataChange(new DataSnapshot(new DatabaseReference(path), ordered(node)));
        });
        return listener;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        addValueEventListener(listener);
    }

    private JsonElement ordered(JsonElement node) {
        if (orderBy == null || node == null || !node.isJsonObject()) {
            return node;
        }
        List<Map.Entry<String, JsonElement>> children = new ArrayList<>(node.getAsJsonObject().entrySet());
        children.sort(Comparator.comparing((Map.Entry<String, JsonElement> c) -> orderValue(c.getValue()), Query::compareValues)
                .thenComparing(Map.Entry::getKey));
        JsonObject sorted = new JsonObject();
        for (Map.Entry<String, JsonElement> child : children) {
            sorted.add(child.getKey(), child.getValue());
        }
        return sorted;
    }

    private JsonPrimitive orderValue(JsonElement child) {
        // A child whose ordering value is an object ranks with missing values, first, where
        // Firebase puts objects last.
        JsonElement value = child.isJsonObject() ? child.getAsJsonObject().get(orderBy) : null;
        return value != null && value.isJsonPrimitive() ? value.getAsJsonPrimitive() : null;
    }

    /** Firebase's order: no value first, then booleans, numbers and strings. */
    private static int compareValues(JsonPrimitive a, JsonPrimitive b) {
        int rank = Integer.compare(rank(a), rank(b));
        if (rank != 0 || a == null) {
            return rank;
        }
        if (a.isBoolean()) {
            return Boolean.compare(a.getAsBoolean(), b.getAsBoolean());
        }
        if (a.isNumber()) {
            return Double.compare(a.getAsDouble(), b.getAsDouble());
        }
        return a.getAsString().compareTo(b.getAsString());
    }

    private static int rank(JsonPrimitive value) {
        return value == null ? 0 : value.isBoolean() ? 1 : value.isNumber() ? 2 : 3;
    }
}
