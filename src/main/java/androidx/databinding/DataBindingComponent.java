package androidx.databinding;

/**
 * The app's binding component, which the data binding compiler writes for each app. This app's
 * binding adapters are all static, so it has no getters.
 */
public interface DataBindingComponent {
}
