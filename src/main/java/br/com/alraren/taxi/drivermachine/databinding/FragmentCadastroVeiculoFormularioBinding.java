/*
 * Declares the vehicle form's binding. It holds public final fields for five text inputs and the
 * five TextInputLayouts around them, the model slot, and static factories. Every factory resolves
 * to fragment_cadastro_veiculo_formulario and returns the concrete subclass built for that layout.
 * That subclass's setModel fills mModel and schedules the pass that copies data into these views.
 */
package br.com.alraren.taxi.drivermachine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import br.com.alraren.taxi.drivermachine.R;
import br.com.alraren.taxi.drivermachine.viewmodels.cadastroveiculoviewmodel.CadastroVeiculoViewModel;

/**
 * Binds the vehicle form to a CadastroVeiculoViewModel.
 */
public abstract class FragmentCadastroVeiculoFormularioBinding extends ViewDataBinding {
  /**
   * The Impl fills these inputs from the fields object and reads edits back from all of them
   * except cor.
   */
  @NonNull
  public final TextInputEditText ano;

  @NonNull
  public final TextInputEditText cnh;

  @NonNull
  public final TextInputEditText cor;

  @NonNull
  public final TextInputEditText modelo;

  @NonNull
  public final TextInputEditText placa;

  /**
   * The Impl shows one error text from the fields object on each of these layouts.
   */
  @NonNull
  public final TextInputLayout txtFieldAno;

  @NonNull
  public final TextInputLayout txtFieldCnh;

  @NonNull
  public final TextInputLayout txtFieldCor;

  @NonNull
  public final TextInputLayout txtFieldModelo;

  @NonNull
  public final TextInputLayout txtFieldPlaca;

  @Bindable
  protected CadastroVeiculoViewModel mModel;

  /**
   * The generated subclass calls this with the views it mapped; _localFieldCount sizes the
   * observed-object table, and the Impl passes 6.
   */
  protected FragmentCadastroVeiculoFormularioBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextInputEditText ano, TextInputEditText cnh, TextInputEditText cor, TextInputEditText modelo, TextInputEditText placa, TextInputLayout txtFieldAno, TextInputLayout txtFieldCnh, TextInputLayout txtFieldCor, TextInputLayout txtFieldModelo, TextInputLayout txtFieldPlaca) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ano = ano;
    this.cnh = cnh;
    this.cor = cor;
    this.modelo = modelo;
    this.placa = placa;
    this.txtFieldAno = txtFieldAno;
    this.txtFieldCnh = txtFieldCnh;
    this.txtFieldCor = txtFieldCor;
    this.txtFieldModelo = txtFieldModelo;
    this.txtFieldPlaca = txtFieldPlaca;
  }

  /**
   * Implementations store the model, mark it dirty and request a rebind; with null, the views keep
   * their contents.
   */
  public abstract void setModel(@Nullable CadastroVeiculoViewModel model);

  @Nullable
  public CadastroVeiculoViewModel getModel() {
    // Null until setModel has been called.
    return mModel;
  }

  @NonNull
  public static FragmentCadastroVeiculoFormularioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // getDefaultComponent returns null unless the app has set one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCadastroVeiculoFormularioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentCadastroVeiculoFormularioBinding>inflateInternal(inflater, R.layout.fragment_cadastro_veiculo_formulario, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCadastroVeiculoFormularioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCadastroVeiculoFormularioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the returned root is detached, and the caller
    // must add it to a container.
    return ViewDataBinding.<FragmentCadastroVeiculoFormularioBinding>inflateInternal(inflater, R.layout.fragment_cadastro_veiculo_formulario, null, false, component);
  }

  public static FragmentCadastroVeiculoFormularioBinding bind(@NonNull View view) {
    // The view must be this layout's root as inflated through data binding.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCadastroVeiculoFormularioBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentCadastroVeiculoFormularioBinding)bind(component, view, R.layout.fragment_cadastro_veiculo_formulario);
  }
}
