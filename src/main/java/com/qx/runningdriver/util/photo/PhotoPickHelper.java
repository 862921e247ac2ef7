package com.qx.runningdriver.util.photo;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import app.helper.AppLogger;

/**
 * Lets the user take a photo or pick one from the gallery, and gives back the photo's file path.
 * The camera writes into a file in the app's cache (shared through the app's FileProvider); a
 * picked image is copied into the cache, so both results are plain files.
 */
public class PhotoPickHelper {
    /**
     * One path for one pending camera request; a second request overwrites it.
     */
    private static String cameraPhotoPath;

    /** Asks camera or gallery; the result comes back to the activity under the matching request code. */
    public static void selectPhoto(Activity activity, int cameraRequestCode, int galleryRequestCode) {
        new AlertDialog.Builder(activity)
                .setItems(new String[]{"拍照", "从相册选择"}, (dialog, which) -> {
                    if (which == 0) {
                        takePhoto(activity, cameraRequestCode);
                    } else {
                        activity.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), galleryRequestCode);
                    }
                })
                .show();
    }

    private static void takePhoto(Activity activity, int requestCode) {
        // A timestamped name keeps an earlier photo from being overwritten.
        File file = new File(activity.getCacheDir(), "photo_" + System.currentTimeMillis() + ".jpg");
        cameraPhotoPath = file.getAbsolutePath();
        // The authority must match the app's FileProvider: package name plus ".fileprovider".
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // The write grant lets the camera app fill the file behind the content URI.
        activity.startActivityForResult(intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION), requestCode);
    }

    /** The file the last camera request wrote to, or null if none was made. */
    public static String getCameraPhotoPath() {
        return cameraPhotoPath;
    }

    /** Copies the image a gallery result points at into the cache and returns that file's path, or null. */
    public static String getPickedPhotoPath(Activity activity, Intent data) {
        // A result without a URI gives null.
        Uri uri = data.getData();
        if (uri == null) {
            return null;
        }
        File file = new File(activity.getCacheDir(), "picked_" + System.currentTimeMillis() + ".jpg");
        // Both streams close on success and on failure; a failed copy is logged and gives null.
        try (InputStream in = activity.getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            AppLogger.errorThrowable(e);
            return null;
        }
    }
}
