/*
 * Abstract binding for the alarm item layout that exposes its badge image and three text views as
 * final fields. The static inflate and bind overloads all reach ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with the same layout id. The binding the library returns for that layout is
 * then cast to this type.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class AlarmItemBinding extends ViewDataBinding {
    public final TextView alarmDate;
    public final TextView alarmDesc;
    public final ImageView alarmNewBadge;
    public final TextView alarmTitle;

    public AlarmItemBinding(View _root, ImageView alarmNewBadge, TextView alarmDate, TextView alarmDesc, TextView alarmTitle, DataBindingComponent _bindingComponent) {
        // Passes 0 as the observable-field count, so nothing in this layout is watched for
        // changes.
        super(_bindingComponent, _root, 0);
        this.alarmDate = alarmDate;
        this.alarmDesc = alarmDesc;
        this.alarmNewBadge = alarmNewBadge;
        this.alarmTitle = alarmTitle;
    }

    public static AlarmItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        // Passes a null component to the deprecated overload, which performs the inflation.
        return inflate(inflater, root, attachToRoot, null);
    }

    public static AlarmItemBinding inflate(LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        // Inflates with no parent and without attaching, so the caller must add the returned root
        // to a view tree itself.
        return inflate(inflater, (Object) null);
    }

    @Deprecated
    public static AlarmItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // With attachToRoot true the inflated view is added to root; with false, root only
        // supplies layout params.
        return (AlarmItemBinding) ViewDataBinding.inflateInternal(inflater, 2131493366, root, attachToRoot, component);
    }

    @Deprecated
    public static AlarmItemBinding inflate(LayoutInflater inflater, Object component) {
        return (AlarmItemBinding) ViewDataBinding.inflateInternal(inflater, 2131493366, null, false, component);
    }

    public static AlarmItemBinding bind(View view) {
        DataBindingUtil.getDefaultComponent();
        return bind(view, (Object) null);
    }

    @Deprecated
    public static AlarmItemBinding bind(View view, Object component) {
        // Wraps a view that is already inflated instead of inflating a new one.
        return (AlarmItemBinding) ViewDataBinding.bind(component, view, 2131493366);
    }
}
