package androidx.databinding;

/**
 * Stand-in for the androidx.databinding.DataBinderMapperImpl that the data-binding compiler
 * generates for the app: the merged mapper of the app's layouts. The app's mapper
 * (cyd.boskoop.DataBinderMapperImpl) is added by name, so that this runtime compiles without the
 * app's binding classes.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper("cyd.boskoop.DataBinderMapperImpl");
    }
}
