package com.quanevan.cheese.http;

import com.quanevan.cheese.network.CompatResponseObserver;

/**
 * The observer of the assessment calls: CompatResponseObserver under the name those callers use.
 */
public abstract class ApiSubscriber<R> extends CompatResponseObserver<R> {
}
