/*
 * Declares an empty interface that has no methods.
 */
package com.quanevan.cheese.module.media.play;

public interface MediaPlayerToken {
}
