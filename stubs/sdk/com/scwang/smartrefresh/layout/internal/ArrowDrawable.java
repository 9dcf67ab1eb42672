package com.scwang.smartrefresh.layout.internal;

import android.graphics.drawable.ColorDrawable;

/**
 * Stand-in for SmartRefreshLayout 1.x's ArrowDrawable: a plain shape in the colour set with setColor.
 */
public class ArrowDrawable extends ColorDrawable {
}
