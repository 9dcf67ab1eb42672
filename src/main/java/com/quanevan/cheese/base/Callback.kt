package com.quanevan.cheese.base

/**
 * Callback2 under the name its Kotlin callers use: one type, so a Callback2 passes where a Callback is
 * asked for and the other way round.
 */
typealias Callback<T> = Callback2<T>
