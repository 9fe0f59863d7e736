package androidx.databinding;

/**
 * The mapper that DataBindingUtil creates by this name: it hands each layout to the app's mapper,
 * fr.allano.ecm.android.DataBinderMapperImpl, and through it to the libraries' mappers.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new fr.allano.ecm.android.DataBinderMapperImpl());
    }
}
