// Stands in for the androidx.databinding.DataBinderMapperImpl that the data-binding compiler writes:
// it merges the app's mapper. The app's mapper is named, not imported, so that this stand-in
// builds while that class is still left out.
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        try {
            addMapper((DataBinderMapper) Class.forName("com.alibaba.ib.camera.mark.DataBinderMapperImpl")
                    .getDeclaredConstructor().newInstance());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
