/*
 * Handles the choice in the image source dialog: item 0 opens a content picker for any image type,
 * item 1 launches the camera writing to a fixed file, and any other index does nothing. Both start
 * an activity for a result with distinct request codes 0 and 1, so the two sources can be told
 * apart when the result comes back.
 */
package com.dalvelix.enterprise.tuniu.ui.activity.small_classes;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Toast;

import java.io.File;

class ImagePickerDialogListener implements DialogInterface.OnClickListener {

    final SmallClassCreateActivity activity;

    ImagePickerDialogListener(SmallClassCreateActivity act) {
        this.activity = act;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                try {
                    // If no app can handle GET_CONTENT, startActivityForResult throws and the user
                    // sees a toast instead of a crash.
                    activity.startActivityForResult(intent, 0);
                } catch (Exception e) {
                    Toast.makeText(activity, "获取本地图片失败", Toast.LENGTH_SHORT).show();
                }
                break;
            case 1:
                Intent intent2 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                File pictureDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
                // The file name is fixed, so every capture overwrites the same pic.jpg in the
                // public DCIM directory.
                File output = new File(pictureDir, "pic.jpg");

                // EXTRA_OUTPUT makes the camera app save the full image to this file URI rather
                // than return only a thumbnail.
                intent2.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(output));

                activity.startActivityForResult(intent2, 1);
                break;
        }

    }
}
