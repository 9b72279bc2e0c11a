/*
 * Finds the binding class for a layout id together with the tag on the inflated root view;
 * getDataBinder answers only when both name the same layout and returns null otherwise. The other
 * lookups return only fixed answers: null for views with several roots, 0 for any tag, and names
 * for just three BR ids.
 */
package br.com.alraren.taxi.drivermachine;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import br.com.alraren.taxi.drivermachine.databinding.AceiteFragmentBindingImpl;
import br.com.alraren.taxi.drivermachine.databinding.FragmentCadastroDadosPessoaisFormularioBindingImpl;
import br.com.alraren.taxi.drivermachine.databinding.FragmentCadastroEnderecoFormularioBindingImpl;
import br.com.alraren.taxi.drivermachine.databinding.FragmentCadastroEtapaMenuBindingImpl;
import br.com.alraren.taxi.drivermachine.databinding.FragmentCadastroVeiculoFormularioBindingImpl;
import br.com.alraren.taxi.drivermachine.databinding.FragmentOptionSelectorWithSearchingBindingImpl;

/**
 * The app's layouts with data binding, each to its binding class (written by hand, as the
 * data-binding compiler is not used).
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    Object tag = view.getTag();
    // A view with no tag is an error here, while a tagged view of an unknown layout only gets
    // null.
    if (tag == null) throw new RuntimeException("view must have a tag");
    // Each check needs both the layout id and that layout's tag ending in _0. For example, the id
    // of fragment_cadastro_endereco_formulario with tag
    // "layout/fragment_cadastro_endereco_formulario_0" builds the address binding; the same id
    // with any other tag falls through to null.
    if (layoutId == R.layout.fragment_option_selector_with_searching
        && "layout/fragment_option_selector_with_searching_0".equals(tag)) {
      return new FragmentOptionSelectorWithSearchingBindingImpl(component, view);
    }
    if (layoutId == R.layout.fragment_cadastro_dados_pessoais_formulario
        && "layout/fragment_cadastro_dados_pessoais_formulario_0".equals(tag)) {
      return new FragmentCadastroDadosPessoaisFormularioBindingImpl(component, view);
    }
    if (layoutId == R.layout.fragment_cadastro_endereco_formulario
        && "layout/fragment_cadastro_endereco_formulario_0".equals(tag)) {
      return new FragmentCadastroEnderecoFormularioBindingImpl(component, view);
    }
    if (layoutId == R.layout.fragment_cadastro_veiculo_formulario
        && "layout/fragment_cadastro_veiculo_formulario_0".equals(tag)) {
      return new FragmentCadastroVeiculoFormularioBindingImpl(component, view);
    }
    if (layoutId == R.layout.aceite_fragment && "layout/aceite_fragment_0".equals(tag)) {
      return new AceiteFragmentBindingImpl(component, view);
    }
    if (layoutId == R.layout.fragment_cadastro_etapa_menu
        && "layout/fragment_cadastro_etapa_menu_0".equals(tag)) {
      return new FragmentCadastroEtapaMenuBindingImpl(component, view);
    }
    // Null means this mapper has no binding for this id and tag.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Layouts with several root views are not mapped, so every call gets null.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Returns 0 for every tag, so no layout is ever found by its tag.
    return 0;
  }

  @Override
  public String convertBrIdToString(int id) {
    // Turns a BR field id into its name: model, viewmodel or _all; any other id gives null.
    return id == BR.model ? "model" : id == BR.viewmodel ? "viewmodel" : id == BR._all ? "_all" : null;
  }
}
