package com.quanevan.cheese.module.index.bean

import androidx.annotation.DrawableRes

/**
 * One card of the new-user guide: a picture from the app's drawables, a title and a description.
 */
data class NewUserUsedDescBean(@DrawableRes val path: Int, val title: String, val desc: String)
