// Stand-in for EasyPhotos, the photo picker: an album of the device's images, or the system camera.
package com.huantansheng.easyphotos;

import android.app.AlertDialog;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import androidx.activity.ComponentActivity;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.FileProvider;

import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.engine.ImageEngine;
import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class EasyPhotos {

    public static Builder createAlbum(ComponentActivity activity, boolean flag1, boolean flag2, ImageEngine imageEngine) {
        return new Builder(activity, imageEngine);
    }

    public static Builder createCamera(ComponentActivity activity, boolean flag) {
        return new Builder(activity, null);
    }

    public static class Builder {

        private final ComponentActivity activity;
        private final ImageEngine imageEngine;
        private String authority;

        private Builder(ComponentActivity activity, ImageEngine imageEngine) {
            this.activity = activity;
            this.imageEngine = imageEngine;
        }

        /**
         * The count is ignored here; in EasyPhotos it sets the most photos that can be picked.
         */
        public Builder setCount(int count) {
            return this;
        }

        public Builder setFileProviderAuthority(String authority) {
            this.authority = authority;
            return this;
        }

        /**
         * Here start shows a plain dialog list or launches the camera, unlike EasyPhotos, whose
         * album opens its own picker screen.
         */
        public void start(SelectCallback callback) {
            if (imageEngine == null) {
                camera(callback);
            } else {
                album(callback);
            }
        }

        private void album(SelectCallback callback) {
            List<Photo> photos = new ArrayList<>();
            Uri images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            try (Cursor cursor = activity.getContentResolver().query(images, new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA}, null, null, null)) {
                while (cursor != null && cursor.moveToNext()) {
                    photos.add(new Photo(Uri.withAppendedPath(images, cursor.getString(0)), cursor.getString(1)));
                }
            }
            new AlertDialog.Builder(activity)
                    .setAdapter(new ArrayAdapter<Photo>(activity, 0, photos) {
                        @Override
                        public View getView(int position, View convertView, ViewGroup parent) {
                            ImageView imageView = new ImageView(activity);
                            imageEngine.loadPhoto(activity, getItem(position).uri, imageView);
                            return imageView;
                        }
                    }, (dialog, which) -> callback.onResult(new ArrayList<>(List.of(photos.get(which))), false))
                    .setOnCancelListener(dialog -> callback.onCancel())
                    .show();
        }

        private void camera(SelectCallback callback) {
            File file = new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), System.currentTimeMillis() + ".jpg");
            Uri uri = FileProvider.getUriForFile(activity, authority, file);
            activity.getActivityResultRegistry().register("EasyPhotos", new ActivityResultContracts.TakePicture(), taken -> {
                if (taken) {
                    callback.onResult(new ArrayList<>(List.of(new Photo(uri, file.getPath()))), false);
                } else {
                    callback.onCancel();
                }
            }).launch(uri);
        }
    }
}
