/*
 * Read-only content provider that serves the app's packaged assets, with the asset name taken from
 * the URI path. query returns one row with the display name, the size when known, a MIME type and
 * a data column. openAssetFile and openTypedAssetFile hand back the asset's descriptor. insert,
 * delete, update and openFile do nothing.
 */
package com.ixlerel.dev655014.app1104585;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * ContentProvider for sharing asset files through intents
 */
public class FileAssetProvider extends ContentProvider {

    /**
     * Set in onCreate, and every read goes through it.
     */
    private AssetManager assetManager;

    private static String createErrorMessage(Uri uri) {
        return AndromoApplication.getAppResources().getString(R.string.unable_to_open_file, uri);
    }

    @Override
    public boolean onCreate() {
        assetManager = getContext().getAssets();
        return true;
    }

    @Override
    public String getType(Uri uri) {
        // Every URI reports image/jpeg, whatever the asset's real type.
        return "image/jpeg";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // insert returns null, and delete and update below report 0 rows changed.
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        // Dropping the leading slash gives an asset-relative name, so "/images/photo.jpg" becomes
        // "images/photo.jpg". Projection, selection and sort order are ignored.
        final String filename = uri.getPath().substring(1);
        long size = 0;

        if (filename != null) {
            try {
                // openFd works only for assets stored uncompressed. For any other asset, or a
                // missing one, the IOException is swallowed and size stays 0.
                final AssetFileDescriptor assetFd = assetManager.openFd(filename);
                if (assetFd != null) {
                    size = assetFd.getLength();
                    assetFd.close();
                }
            } catch (IOException e) {
            }
        }

        // Can't determine size
        String[] cols;
        // Size 0 means unknown, so the SIZE column is left out rather than reporting 0 bytes.
        if (size == 0) {
            cols = new String[] { OpenableColumns.DISPLAY_NAME, MediaStore.Files.FileColumns.MIME_TYPE, MediaStore.MediaColumns.DATA };
        } else {
            cols = new String[] { OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE,
                    MediaStore.Files.FileColumns.MIME_TYPE, MediaStore.MediaColumns.DATA };
        }

        MatrixCursor cursor = new MatrixCursor(cols);
        if (size == 0) {
            // Display name and DATA both hold the last path segment, so "images/photo.jpg" appears
            // as "photo.jpg".
            cursor.newRow().add(uri.getLastPathSegment()).add("image/jpeg").add(uri.getLastPathSegment());
        } else {
            cursor.newRow().add(uri.getLastPathSegment()).add(size).add("image/jpeg").add(uri.getLastPathSegment());
        }

        return cursor;
    }

    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
        final String filename = uri.getPath().substring(1);
        if (filename == null) throw new FileNotFoundException(createErrorMessage(uri));

        AssetFileDescriptor afd = null;
        try {
            afd = assetManager.openFd(filename);
        } catch (IOException e){
            // An unopenable asset surfaces as the FileNotFoundException this method declares, with
            // a message naming the URI.
            throw new FileNotFoundException(createErrorMessage(uri));
        }

        return afd;
    }

    @Override
    public AssetFileDescriptor openTypedAssetFile(Uri url,
                                                  String mimeTypeFilter, Bundle opts) throws FileNotFoundException {
        // mimeTypeFilter and opts are ignored, and the asset opens exactly as in openAssetFile.
        final String filename = url.getPath().substring(1);
        if (filename == null) throw new FileNotFoundException(createErrorMessage(url));

        AssetFileDescriptor afd = null;
        try {
            afd = assetManager.openFd(filename);
        } catch (IOException e){
            throw new FileNotFoundException(createErrorMessage(url));
        }

        return afd;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) {
        // Returns no descriptor; reads are served by the asset-file methods above.
        return null;
    }

}
