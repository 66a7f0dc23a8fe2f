package com.renvozo.libmtsns.Facebook;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Splits a sign-in scope into Facebook's publish permissions (publish_*, manage_* and the few
 * others that write for the user) and the read permissions (the rest). A null scope has neither.
 */
class PermissionUtils {

    private static final List<String> OTHER_PUBLISH = Arrays.asList("ads_management", "create_event", "rsvp_event");

    static boolean isPublishPermission(String permission) {
        return permission != null && (permission.startsWith("publish") || permission.startsWith("manage")
                || OTHER_PUBLISH.contains(permission));
    }

    static Set<String> publishPermissions(Collection<String> scopes) {
        return select(scopes, true);
    }

    static Set<String> readPermissions(Collection<String> scopes) {
        return select(scopes, false);
    }

    private static Set<String> select(Collection<String> scopes, boolean publish) {
        Set<String> selected = new HashSet<>();
        if (scopes != null) {
            for (String scope : scopes) {
                if (isPublishPermission(scope) == publish) {
                    selected.add(scope);
                }
            }
        }
        return selected;
    }
}
