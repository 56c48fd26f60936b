package bindingtables;

import android.util.SparseArray;

/**
 * Names of the data binding variable ids, for DataBinderMapperImpl.convertBrIdToString: the ids
 * the binding classes check in setVariable and pass to notifyPropertyChanged.
 */
public class BrIdStringTable {
    public static final SparseArray<String> idStrings = new SparseArray<>(3);

    static {
        idStrings.put(0, "_all");
        idStrings.put(1, "data");
        idStrings.put(2, "viewModel");
    }
}
