/*
 * Looks up resource ids by name within the app's own package, one method per resource type.
 */
package cn.tellarel.utils;

import android.content.Context;

public final class ResourceUtils {
    public static int getLayoutId(final Context context, final String name) {
        // getIdentifier returns 0 when no resource of that name and type exists, so callers should
        // check for 0 before using the id.
        return context.getResources().getIdentifier(name, "layout", context.getPackageName());
    }

    public static int getStringId(final Context context, final String name) {
        return context.getResources().getIdentifier(name, "string", context.getPackageName());
    }

    public static int getDrawableId(final Context context, final String name) {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    public static int getViewId(final Context context, final String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }

    public static int getColorId(final Context context, final String name) {
        return context.getResources().getIdentifier(name, "color", context.getPackageName());
    }

    public static int getRawId(final Context context, final String name) {
        return context.getResources().getIdentifier(name, "raw", context.getPackageName());
    }

    public static int getAnimId(final Context context, final String name) {
        return context.getResources().getIdentifier(name, "anim", context.getPackageName());
    }

    public static int getDimenId(final Context context, final String name) {
        return context.getResources().getIdentifier(name, "dimen", context.getPackageName());
    }
}
