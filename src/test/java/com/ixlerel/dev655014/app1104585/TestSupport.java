/*
 * Helpers shared by both test classes. waitFor polls a condition while pumping the main looper, so
 * results posted by background work reach the views. readAll drains and closes a stream.
 * MediaStoreHost stands in for the media store as a list of paths, where a row's id is its index
 * in that list.
 */
package com.ixlerel.dev655014.app1104585;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowLooper;

/**
 * Waits for work done off the main thread, running the main looper meanwhile; reads streams; and
 * gives the host the media store that Android 11 and later have.
 */
final class TestSupport {
    /**
     * Checks the condition before sleeping, so a condition that is already true returns at once.
     * Otherwise it sleeps 10 ms and idles the main looper between checks, and fails once about
     * 5000 ms have passed.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(10);
            // Runs callbacks that background work posted to the main thread; without this the
            // condition could never become true.
            ShadowLooper.idleMainLooper();
        }
    }

    /**
     * Closes the stream it is given, so callers pass a fresh stream each time. An empty stream
     * yields an empty array.
     */
    static byte[] readAll(InputStream in) throws IOException {
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = stream.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    /**
     * Robolectric's media store refuses a row that names its file through _data, as Android 10
     * did; from Android 11 on the platform takes such rows again, and this one does too.
     */
    static final class MediaStoreHost extends ContentProvider {
        /**
         * A row's id is its index in this list. Inserting a duplicate path adds a second entry,
         * but a query finds only the first.
         */
        final List<String> paths = new ArrayList<>();

        static MediaStoreHost install() {
            MediaStoreHost host = new MediaStoreHost();
            // Registers the host under the media store authority, in place of Robolectric's
            // provider, and returns it so tests can read paths.
            ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, host);
            return host;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[] { MediaStore.MediaColumns._ID });
            // Looks up the first selection argument as a path and ignores the projection and the
            // selection text. A known path yields one _ID row, for example id 0 for the first path
            // inserted; an unknown path yields an empty cursor.
            int id = paths.indexOf(selectionArgs[0]);
            if (id >= 0) {
                cursor.addRow(new Object[] { id });
            }
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            paths.add(values.getAsString(MediaStore.MediaColumns.DATA));
            return ContentUris.withAppendedId(uri, paths.size() - 1);
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        /**
         * Delete and update change no rows and report 0.
         */
        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }
}
