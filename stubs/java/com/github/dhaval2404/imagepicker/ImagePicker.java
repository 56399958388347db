/*
 * Stand-in for the image picker library (com.github.dhaval2404.imagepicker, not served): starts
 * ImagePickerActivity for the caller's request code; it lets the system gallery or camera take the
 * picture and hands back a file:// Uri of the saved image in the result's data.
 */
package com.github.dhaval2404.imagepicker;

import android.app.Activity;
import android.content.Intent;

public class ImagePicker {

    static final String EXTRA_CAMERA = "com.github.dhaval2404.imagepicker.CAMERA";

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    public static class Builder {
        private final Activity activity;
        private boolean camera;

        Builder(Activity activity) {
            this.activity = activity;
        }

        /** There is no crop screen here: the whole picture is kept, as with an untouched crop frame. */
        public Builder crop() {
            return this;
        }

        public Builder galleryOnly() {
            camera = false;
            return this;
        }

        public Builder cameraOnly() {
            camera = true;
            return this;
        }

        public void start(int requestCode) {
            Intent intent = new Intent(activity, ImagePickerActivity.class).putExtra(EXTRA_CAMERA, camera);
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
