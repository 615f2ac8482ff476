/*
 * Dialog item listener that starts picking an avatar image. Item 0 opens a content picker for any
 * image type, and item 1 opens the camera with its output set to pic.jpg in the public DCIM
 * folder.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Toast;

import java.io.File;

class PhotoSourceClickListener implements DialogInterface.OnClickListener {
    final PersonalAccountActivity activity;

    PhotoSourceClickListener(PersonalAccountActivity this_) {
        activity = this_;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                try {
                    // Request code 0 marks a picked image. If starting the picker throws, the
                    // error is caught and a toast is shown.
                    activity.startActivityForResult(intent, 0);
                } catch (Exception e) {
                    Toast.makeText(activity, "获取本地图片失败", Toast.LENGTH_SHORT).show();
                }

                break;
            case 1:
                intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                File sdcardDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
                // With EXTRA_OUTPUT set, the camera writes the photo to this fixed path, and
                // request code 1 marks the result as a capture.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(sdcardDir, "pic.jpg")));

                activity.startActivityForResult(intent, 1);
                break;
        }
    }
}
