/*
 * Supplies a no-argument function that inflates the permission screen's view binding from the
 * given activity's layout inflater, for code that takes a Function0 and calls it when it needs the
 * binding.
 */
package app.permission;

import com.skcomms.android.permission.PermissionsRequestActivity;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

import app.ui.binding.PermissionBinding;

public final class InflateBindingLambda extends Lambda<PermissionBinding> implements Function0<PermissionBinding> {
    public final PermissionsRequestActivity activity;

    public InflateBindingLambda(PermissionsRequestActivity permissionsRequestActivity) {
        super(0);
        activity = permissionsRequestActivity;
    }

    @Override
    public final PermissionBinding invoke() {
        PermissionBinding binding = PermissionBinding.inflate(activity.getLayoutInflater());
        // Throws if inflate returns null, so invoke never hands back null.
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
        return binding;
    }
}
