package com.firebase.ui.database;

import com.google.firebase.database.Query;

/**
 * Stand-in for FirebaseUI's FirebaseRecyclerOptions (stubs/): the query an adapter lists and the
 * class each child is read into.
 */
public class FirebaseRecyclerOptions<T> {

    final Query query;
    final Class<T> modelClass;

    private FirebaseRecyclerOptions(Query query, Class<T> modelClass) {
        this.query = query;
        this.modelClass = modelClass;
    }

    public static class Builder<T> {

        private Query query;
        private Class<T> modelClass;

        public Builder<T> setQuery(Query query, Class<T> modelClass) {
            this.query = query;
            this.modelClass = modelClass;
            return this;
        }

        public FirebaseRecyclerOptions<T> build() {
            // No check here; FirebaseUI's build throws without a query.
            return new FirebaseRecyclerOptions<>(query, modelClass);
        }
    }
}
