package com.google.android.gms.tasks;

/**
 * Stand-in for Play services' OnSuccessListener (stubs/).
 */
public interface OnSuccessListener<TResult> {

    void onSuccess(TResult result);
}
