/*
 * Receives banner scroll progress and page selections as data indices, not pager positions.
 */
package com.quanevan.cheese.view.jbanner;

public interface PageChangeListener {
    void onPageScrolled(int position, float positionOffset);

    void onPageSelected(int position);
}
