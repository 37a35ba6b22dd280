/*
 * Keeps image rows in memory and serves them back: insert appends the values as given and answers
 * with an id, and query turns every stored row into a MatrixCursor sorted by DATE_ADDED, newest
 * first, holding only the requested columns.
 */
package com.dravavex.android.drawer;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/** The device's MediaStore images table: keeps inserted rows, answers queries newest first. */
public class MediaStoreProvider extends ContentProvider {

    /**
     * Rows stay in insertion order; an id handed out by insert is the row's index here plus one.
     */
    private final List<ContentValues> rows = new ArrayList<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        rows.add(values);
        // Ids count from 1, so the third insert returns the passed uri with /3 appended.
        return ContentUris.withAppendedId(uri, rows.size());
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(projection);
        // Sorting a copy leaves the stored order, and with it the ids, untouched.
        List<ContentValues> sorted = new ArrayList<>(rows);
        sorted.sort(Comparator.comparing((ContentValues v) -> v.getAsLong(MediaStore.Images.Media.DATE_ADDED)).reversed());
        for (ContentValues row : sorted) {
            Object[] values = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                // A requested column missing from a row yields null in that cell.
                values[i] = row.get(projection[i]);
            }
            cursor.addRow(values);
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
