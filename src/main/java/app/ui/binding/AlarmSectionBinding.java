/*
 * Abstract binding for the alarm section header layout, exposing its section text view and divider
 * view. The static inflate and bind overloads resolve one layout id through ViewDataBinding and
 * cast the result to this type.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class AlarmSectionBinding extends ViewDataBinding {
    public final TextView alarmSection;
    public final View sectionDivider;

    public AlarmSectionBinding(DataBindingComponent _bindingComponent, View _root, TextView alarmSection, View sectionDivider) {
        // Zero observable slots, so nothing in this layout is watched for changes.
        super(_bindingComponent, _root, 0);
        this.alarmSection = alarmSection;
        this.sectionDivider = sectionDivider;
    }

    public static AlarmSectionBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        // Passes a null component to the deprecated overload that does the inflation.
        return inflate(inflater, root, attachToRoot, null);
    }

    public static AlarmSectionBinding inflate(LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        // Inflates with no parent and without attaching, so the root gets no layout params from a
        // parent.
        return inflate(inflater, (Object) null);
    }

    @Deprecated
    public static AlarmSectionBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return (AlarmSectionBinding) ViewDataBinding.inflateInternal(inflater, 2131493365, root, attachToRoot, component);
    }

    @Deprecated
    public static AlarmSectionBinding inflate(LayoutInflater inflater, Object component) {
        return (AlarmSectionBinding) ViewDataBinding.inflateInternal(inflater, 2131493365, null, false, component);
    }

    public static AlarmSectionBinding bind(View view) {
        DataBindingUtil.getDefaultComponent();
        return bind(view, (Object) null);
    }

    @Deprecated
    public static AlarmSectionBinding bind(View view, Object component) {
        // Wraps an existing view instead of inflating one.
        return (AlarmSectionBinding) ViewDataBinding.bind(component, view, 2131493365);
    }
}
