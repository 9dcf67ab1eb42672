/*
 * Receives the one image file produced by a camera, pick or crop flow.
 */
package com.quanevan.cheese.widget.image.selector;

import androidx.annotation.NonNull;

import java.io.File;

public interface FileCallback {

    void onFileSelected(@NonNull File file);
}
