/*
 * Uses a ContentProvider only as a startup hook: when Android creates the provider, onCreate logs
 * a message and initializes the FragmentNavigator singleton with the application. It serves no
 * data, so every query and mutation method returns null or 0.
 */
package com.qw.soul.permission;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import app.core.common.support.logging.StatusFeedbackRepository;
import app.core.common.support.FragmentNavigator;

public class InitProvider extends ContentProvider {
    @Override
    public boolean onCreate() {
        StatusFeedbackRepository.log(InitProvider.class.getSimpleName(), "auto " +
                "init");
        // The cast requires the provider's context to be the Application instance; any other
        // Context type would throw ClassCastException.
        FragmentNavigator.getInstance().init((Application) getContext());
        // Returning true tells Android the provider loaded successfully.
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        return 0;
    }
}
