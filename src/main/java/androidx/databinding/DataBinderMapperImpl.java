package androidx.databinding;

/**
 * The mapper that DataBindingUtil loads by name; the data-binding compiler would generate it. It
 * hands on to the app's mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new br.com.alraren.taxi.drivermachine.DataBinderMapperImpl());
  }
}
