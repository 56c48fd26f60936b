/*
 * Builds the join flow's view models by requested class, giving each one the factory's application
 * and a new JoinRepository over a new JoinDataSource. The one-argument create picks the class
 * through an ordered isAssignableFrom chain.
 */
package telrovex.viewmodel;

import android.app.Application;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;


import com.drabenia.android.brarinor.join.telrovex.data.JoinDataSource;
import com.drabenia.android.brarinor.join.telrovex.data.JoinRepository;


public final class JoinViewModelFactory implements ViewModelProvider.Factory {
    public final Application application;

    public JoinViewModelFactory(Application application) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(application, "application");
        this.application = application;
    }

    @Override
    public ViewModel create(Class modelClass, androidx.lifecycle.viewmodel.CreationExtras creationExtras) {
        // Defers to the interface's default implementation; this class never reads the creation
        // extras.
        return ViewModelProvider.Factory.super.create(modelClass, creationExtras);
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(modelClass, "modelClass");
        // A fresh repository is built on every call, so the view models never share one. The chain
        // tests the classes in order and takes the first one that is a subtype of modelClass:
        // asking for ViewModel.class yields a CountryCodeViewModel, because that class is tested
        // first.
        JoinRepository repository = new JoinRepository(new JoinDataSource());
        // An unmatched class falls through and is returned cast as-is
        return modelClass.isAssignableFrom(CountryCodeViewModel.class) ? (T) new CountryCodeViewModel(this.application, repository) : modelClass.isAssignableFrom(AuthNumberViewModel.class) ? (T) new AuthNumberViewModel(this.application, repository) : modelClass.isAssignableFrom(RegNameViewModel.class) ? (T) new RegNameViewModel(this.application, repository) : modelClass.isAssignableFrom(RegIdViewModel.class) ? (T) new RegIdViewModel(this.application, repository) : modelClass.isAssignableFrom(RegPwdViewModel.class) ? (T) new RegPwdViewModel(this.application, repository) : modelClass.isAssignableFrom(JoinViewModel.class) ? (T) new JoinViewModel(this.application, repository) : (T) (Object) modelClass;
    }
}
