/*
 * Abstract binding for an event popup layout, holding its two text buttons, a card and an image as
 * final fields. The static inflate and bind overloads look up the concrete binding through
 * ViewDataBinding with one fixed layout id and cast it to this type.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class EventPopupBinding extends ViewDataBinding {
    public final TextView buttonClose;
    public final TextView buttonNeverShowup;
    public final CardView card;
    public final ImageView imageEvent;

    public EventPopupBinding(DataBindingComponent _bindingComponent, View _root, TextView buttonClose, TextView buttonNeverShowup, CardView card, ImageView imageEvent) {
        // No observable slots, so the popup binds no data.
        super(_bindingComponent, _root, 0);
        this.buttonClose = buttonClose;
        this.buttonNeverShowup = buttonNeverShowup;
        this.card = card;
        this.imageEvent = imageEvent;
    }

    public static EventPopupBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        // Passes a null component to the deprecated overload that performs the inflation.
        return inflate(inflater, root, attachToRoot, null);
    }

    public static EventPopupBinding inflate(LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        // Inflates detached from any parent; the caller must attach the root view itself.
        return inflate(inflater, (Object) null);
    }

    @Deprecated
    public static EventPopupBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // With attachToRoot true the view is added to root; with false, root only supplies layout
        // params.
        return (EventPopupBinding) ViewDataBinding.inflateInternal(inflater, 2131492997, root, attachToRoot, component);
    }

    @Deprecated
    public static EventPopupBinding inflate(LayoutInflater inflater, Object component) {
        return (EventPopupBinding) ViewDataBinding.inflateInternal(inflater, 2131492997, null, false, component);
    }

    public static EventPopupBinding bind(View view) {
        DataBindingUtil.getDefaultComponent();
        return bind(view, (Object) null);
    }

    @Deprecated
    public static EventPopupBinding bind(View view, Object component) {
        // Wraps an already inflated view instead of inflating one.
        return (EventPopupBinding) ViewDataBinding.bind(component, view, 2131492997);
    }
}
