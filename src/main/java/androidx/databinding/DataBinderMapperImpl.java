/*
 * Collects the app's two binding mappers into one merged mapper, so a binding class can be found
 * for layouts from either package.
 */
package androidx.databinding;

/** Normally generated into every data-binding app: DataBindingUtil instantiates it by this exact name. */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new app.binding.RenvedorDataBinderMapper());
        addMapper(new cn.bridevex.renvedor.zhushou.databinding.OtherVersionsDataBinderMapper());
    }
}
