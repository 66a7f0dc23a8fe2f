/*
 * Groups the permission screens' string resource ids under one class, so they are read as
 * StringResources fields.
 */
package com.renvozo.nortadex.permission;

import com.renvozo.nortadex.R;

/**
 * The permission screens' resource ids.
 */
public final class PermissionResources {
    public static final class StringResources {
        public static final int common_permission_tips = R.string.common_permission_tips;
        public static final int common_permission_title = R.string.common_permission_title;
    }
}
