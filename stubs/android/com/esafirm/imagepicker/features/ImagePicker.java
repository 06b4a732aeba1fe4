// Stand-in for the esafirm image picker (the library is not served): opens the system picker
// (ACTION_GET_CONTENT, image/*) and turns its result into an Image with a local file path; a
// content:// result is copied into the cache directory first.
package com.esafirm.imagepicker.features;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.webkit.MimeTypeMap;

import com.esafirm.imagepicker.model.Image;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class ImagePicker {

    // Application context kept from create(), for reading the picked content in getImages().
    private static Context appContext;

    private final Activity activity;
    private final Fragment fragment;

    private ImagePicker(Activity activity, Fragment fragment, Context context) {
        this.activity = activity;
        this.fragment = fragment;
        appContext = context.getApplicationContext();
    }

    public static ImagePicker create(Activity activity) {
        return new ImagePicker(activity, null, activity);
    }

    public static ImagePicker create(Fragment fragment) {
        return new ImagePicker(null, fragment, fragment.getActivity());
    }

    /**
     * These builder options return this and change nothing in this stub, unlike the library, where
     * they configure its own picker screen.
     */
    public ImagePicker returnMode(ReturnMode returnMode) {
        return this;
    }

    public ImagePicker folderMode(boolean folderMode) {
        return this;
    }

    public ImagePicker single() {
        return this;
    }

    public ImagePicker toolbarFolderTitle(String title) {
        return this;
    }

    public ImagePicker toolbarImageTitle(String title) {
        return this;
    }

    /**
     * This stub opens the system ACTION_GET_CONTENT chooser for images, unlike the library, which
     * starts its own picker activity.
     */
    public void start(int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /** The picked image, or null when the result holds none. */
    public static List<Image> getImages(Intent intent) {
        if (intent == null || intent.getData() == null) {
            return null;
        }
        String path = toPath(intent.getData());
        if (path == null) {
            return null;
        }
        List<Image> images = new ArrayList<>();
        images.add(new Image(path));
        return images;
    }

    private static String toPath(Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        if (!ContentResolver.SCHEME_CONTENT.equals(uri.getScheme()) || appContext == null) {
            return null;
        }
        ContentResolver resolver = appContext.getContentResolver();
        String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(resolver.getType(uri));
        File dir = new File(appContext.getCacheDir(), "imagepicker");
        dir.mkdirs();
        File file = new File(dir, "image_" + System.currentTimeMillis() + "."
                + (extension != null ? extension : "jpg"));
        try (InputStream in = resolver.openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                file.delete();
                return null;
            }
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException | SecurityException e) {
            e.printStackTrace();
            file.delete();
            return null;
        }
        return file.getAbsolutePath();
    }
}
