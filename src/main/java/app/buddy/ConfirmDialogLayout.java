/*
 * A constraint layout that shows a title and a description through a data-binding layout tied to
 * an ApplicationViewModel. The constructor finds the hosting FragmentActivity through a
 * ContextActivityProvider and fetches the view model from that activity's ViewModelProvider. It
 * then inflates the binding unattached, hands it the view model and adds its root view. setText
 * fills both text views and installs a click handler on the button set.
 */
package app.buddy;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.ellavio.ActivityProvider;
import app.ellavio.ContextActivityProvider;
import app.ui.binding.TitleDescBinding;
import kotlin.jvm.internal.Intrinsics;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

public final class ConfirmDialogLayout extends ConstraintLayout implements ActivityProvider {
   public static final int DEFAULT_MODE = 0;
   public final ContextActivityProvider activityProvider;
   public final TitleDescBinding binding;
   public final ApplicationViewModel viewModel;

   public ConfirmDialogLayout(Context context) {
      super(context);
      Intrinsics.checkNotNullParameter(context, "context");
      this.activityProvider = new ContextActivityProvider(context);
      FragmentActivity activity = this.getActivity();
      // Because the activity is the owner, every caller in the same activity receives the same
      // ApplicationViewModel instance.
      ApplicationViewModel model = new ViewModelProvider(activity).get(ApplicationViewModel.class);
      this.viewModel = model;
      LayoutInflater inflater = LayoutInflater.from(this.getContext());
      // Inflated with attach set to false, so the root joins this layout only through the addView
      // call at the end of the constructor.
      TitleDescBinding inflated = TitleDescBinding.inflate(inflater, this, false);
      Intrinsics.checkNotNullExpressionValue(inflated, "inflate(...)");
      this.binding = inflated;
      TitleDescBinding current = this.binding;
      if (current == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         current = null;
      }

      ApplicationViewModel currentModel = this.viewModel;
      if (currentModel == null) {
         Intrinsics.throwUninitializedPropertyAccessException("viewModel");
         currentModel = null;
      }

      // Connects the shared view model to the binding's layout expressions.
      current.setViewModel(currentModel);
      inflated = this.binding;
      if (inflated == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         inflated = null;
      }

      this.addView(inflated.getRoot());
   }

   @Override
   public FragmentActivity getActivity() {
      return this.activityProvider.getActivity();
   }

   public final void setText(String title, String desc) {
      // Both strings must be non-null; otherwise an exception is thrown before any view changes.
      Intrinsics.checkNotNullParameter(title, "title");
      Intrinsics.checkNotNullParameter(desc, "desc");
      TitleDescBinding current = this.binding;
      TitleDescBinding titleBinding = current;
      if (current == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         titleBinding = null;
      }

      titleBinding.textTitle.setText((CharSequence)title);
      titleBinding.textDesc.setText((CharSequence)desc);
      View buttonSet = titleBinding.buttonSet;
      // Each call installs a new ViewClickHandler of kind 1 on the button set, replacing any
      // earlier listener.
      buttonSet.setOnClickListener(new ViewClickHandler(buttonSet, 1));
   }
}
