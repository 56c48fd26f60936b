package androidx.databinding;

/**
 * The mapper DataBindingUtil loads by this name, which the data binding compiler writes for each
 * app: it hands the app's layouts on to uxpp.uc.DataBinderMapperImpl and, through that, its
 * dependencies.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new uxpp.uc.DataBinderMapperImpl());
    }
}
