package com.ethanhua.skeleton;

/**
 * Stand-in for the skeleton library's SkeletonScreen (com.ethanhua:skeleton, not served here):
 * placeholder rows shown while a list loads.
 */
public interface SkeletonScreen {
    void show();

    void hide();
}
