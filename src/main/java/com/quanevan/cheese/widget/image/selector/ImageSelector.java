/*
 * Common entry points for getting image files by camera, single pick or multi pick. Results come
 * back through callbacks, matched by requestCode.
 */
package com.quanevan.cheese.widget.image.selector;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

public interface ImageSelector {

    void takePhoto(int requestCode, boolean crop, @NonNull FileCallback callback);

    void pickImage(int requestCode, boolean crop, @NonNull FileCallback callback);

    void pickImages(int requestCode, @IntRange(from = 1) int max, @NonNull FilesCallback callback);

}
