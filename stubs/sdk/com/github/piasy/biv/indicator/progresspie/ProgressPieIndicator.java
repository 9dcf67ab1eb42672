/* Replaces BigImageViewer's ProgressPieIndicator, whose served build cannot load here (its pie view
   needs the old support library): a plain horizontal progress bar over the image while it loads. */
package com.github.piasy.biv.indicator.progresspie;

import android.view.View;
import android.widget.ProgressBar;

import com.github.piasy.biv.indicator.ProgressIndicator;
import com.github.piasy.biv.view.BigImageView;

public class ProgressPieIndicator implements ProgressIndicator {

    private ProgressBar progressBar;

    @Override
    public View getView(BigImageView parent) {
        progressBar = new ProgressBar(parent.getContext(), null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        return progressBar;
    }

    @Override
    public void onStart() {
        if (progressBar != null) {
            progressBar.setProgress(0);
        }
    }

    @Override
    public void onProgress(int progress) {
        if (progressBar != null && progress >= 0 && progress <= 100) {
            progressBar.setProgress(progress);
        }
    }

    @Override
    public void onFinish() {
    }
}
