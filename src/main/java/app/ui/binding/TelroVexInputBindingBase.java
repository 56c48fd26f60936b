/*
 * Declares the views of an input layout and the view model field that a subclass binds. The views
 * are agreement texts with their check boxes, a phone number field, a location text, and back,
 * arrow and confirm controls. It also offers static inflate and bind entry points for one fixed
 * layout id. The subclass builds an instance from its bindings array through the constructor,
 * supplies setViewModel and reads mViewModel while binding. The view fields are final, so an
 * instance stays tied to the views it was built from.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.drabenia.android.brarinor.uc3.common.view.CustomButton;
import com.drabenia.android.brarinor.uc3.common.view.CustomEditText;
import telrovex.viewmodel.CountryCodeViewModel;

public abstract class TelroVexInputBindingBase extends ViewDataBinding {
  public final TextView agree01;

  public final TextView agree02;

  public final TextView agree03;

  public final TextView agree04;

  public final TextView agreeAll;

  public final ImageView btnBack;

  public final CustomButton btnConfirm;

  public final ImageView btnDownArrow;

  public final CheckBox check01;

  public final CheckBox check02;

  public final CheckBox check03;

  public final CheckBox check04;

  public final CheckBox checkAll;

  public final ConstraintLayout container;

  public final LinearLayout telroVexInputLayout;

  public final TextView location;

  public final CustomEditText phoneNumber;

  public final TextView txtDescription;

  public final TextView txtTitle;

  /**
   * Set through setViewModel in the subclass and read at each binding pass; while it is null, a
   * pass disables the confirm button and sets the location text to null.
   */
  public CountryCodeViewModel mViewModel;

  /**
   * The views follow the component and root in this parameter order, and the subclass passes its
   * slots in the same order, so reordering parameters here requires the same change there.
   */
  public TelroVexInputBindingBase(DataBindingComponent _bindingComponent, View _root,
      TextView agree01, TextView agree02, TextView agree03, TextView agree04, TextView agreeAll,
      ImageView btnBack, CustomButton btnConfirm, ImageView btnDownArrow, CheckBox check01,
      CheckBox check02, CheckBox check03, CheckBox check04, CheckBox checkAll,
      ConstraintLayout container, LinearLayout telroVexInputLayout, TextView location,
      CustomEditText phoneNumber, TextView txtDescription, TextView txtTitle) {
    // two observed local fields: country info and phone number form state
    super(_bindingComponent, _root, 2);
    this.agree01 = agree01;
    this.agree02 = agree02;
    this.agree03 = agree03;
    this.agree04 = agree04;
    this.agreeAll = agreeAll;
    this.btnBack = btnBack;
    this.btnConfirm = btnConfirm;
    this.btnDownArrow = btnDownArrow;
    this.check01 = check01;
    this.check02 = check02;
    this.check03 = check03;
    this.check04 = check04;
    this.checkAll = checkAll;
    this.container = container;
    this.telroVexInputLayout = telroVexInputLayout;
    this.location = location;
    this.phoneNumber = phoneNumber;
    this.txtDescription = txtDescription;
    this.txtTitle = txtTitle;
  }

  /**
   * Implementations store the view model and mark it dirty, so the next pass reads its LiveData
   * objects and registers observers on them.
   */
  public abstract void setViewModel(CountryCodeViewModel viewModel);

  /**
   * Returns the field as last written, which is null before any view model is set.
   */
  public CountryCodeViewModel getViewModel() {
    return mViewModel;
  }

  public static TelroVexInputBindingBase inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // The default component is looked up, but its value is not used; null is passed on as the
    // component.
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @Deprecated
  public static TelroVexInputBindingBase inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot,
      Object component) {
    // inflateInternal inflates the layout and returns its binding; when root is given it supplies
    // layout parameters, and it receives the view only if attachToRoot is true.
    return (TelroVexInputBindingBase) ViewDataBinding.inflateInternal(inflater, 2131492990, root, attachToRoot, component);
  }

  public static TelroVexInputBindingBase inflate(LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @Deprecated
  public static TelroVexInputBindingBase inflate(LayoutInflater inflater,
      Object component) {
    // Without a root, the view is inflated unattached and gets no parent layout parameters.
    return (TelroVexInputBindingBase) ViewDataBinding.inflateInternal(inflater, 2131492990, null, false, component);
  }

  public static TelroVexInputBindingBase bind(View view) {
    DataBindingUtil.getDefaultComponent();
    // As with inflate, the default component lookup's result is not used, and null is passed on.
    return bind(view, null);
  }

  @Deprecated
  public static TelroVexInputBindingBase bind(View view,
      Object component) {
    // Binds a view already inflated from this layout instead of inflating a new one.
    return (TelroVexInputBindingBase) ViewDataBinding.bind(component, view, 2131492990);
  }
}
