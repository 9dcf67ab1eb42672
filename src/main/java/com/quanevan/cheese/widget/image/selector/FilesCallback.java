/*
 * Receives the files of a multi-image pick, in picker order.
 */
package com.quanevan.cheese.widget.image.selector;

import androidx.annotation.NonNull;

import java.io.File;
import java.util.List;

public interface FilesCallback {

    void onFilesSelected(@NonNull List<File> files);
}
