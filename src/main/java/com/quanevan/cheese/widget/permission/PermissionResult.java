/*
 * An immutable record of one permission request: the permission's name, whether it was granted,
 * and the rationale flag.
 */
package com.quanevan.cheese.widget.permission;

/**
 * 权限 - 单个权限的申请结果
 */
public final class PermissionResult {

    public final String name;
    public final boolean granted;
    /**
     * 被拒绝且未勾选“不再询问”时为 true
     */
    public final boolean shouldShowRationale;

    public PermissionResult(String name, boolean granted, boolean shouldShowRationale) {
        this.name = name;
        this.granted = granted;
        this.shouldShowRationale = shouldShowRationale;
    }
}
