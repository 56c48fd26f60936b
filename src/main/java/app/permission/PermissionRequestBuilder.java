/*
 * Fluent builder for PermissionRequest. Each setter stores its value and returns the builder, and
 * build passes context, listener and permissions to the constructor as they are, so unset values
 * arrive as null.
 */
package app.permission;

import android.content.Context;

public class PermissionRequestBuilder {
    public final Context context;
    public String[] permissions;
    public PermissionListener permissionListener;

    public PermissionRequestBuilder(Context context) {
        this.context = context;
    }

    public PermissionRequestBuilder setPermissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public PermissionRequestBuilder setPermissionListener(PermissionListener permissionListener) {
        this.permissionListener = permissionListener;
        return this;
    }

    public PermissionRequest build() {
        return new PermissionRequest(context, permissionListener, permissions);
    }
}
