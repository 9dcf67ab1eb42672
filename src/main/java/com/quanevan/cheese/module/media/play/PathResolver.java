/*
 * Turns a media path into the path to load, delivered through a callback.
 */
package com.quanevan.cheese.module.media.play;

import com.quanevan.cheese.base.Callback2;

public interface PathResolver {
    void resolvePath(String path, Callback2<String> callback);
}
