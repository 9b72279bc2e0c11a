/*
 * Declares the address form's binding. It holds public final fields for seven text inputs and the
 * seven TextInputLayouts around them, the model slot, and static factories. Every factory resolves
 * to fragment_cadastro_endereco_formulario and returns the concrete subclass built for that
 * layout. That subclass's setModel fills mModel and schedules the pass that copies data into these
 * views.
 */
package br.com.alraren.taxi.drivermachine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import br.com.alraren.taxi.drivermachine.R;
import br.com.alraren.taxi.drivermachine.viewmodels.cadastroenderecoviewmodel.CadastroEnderecoViewModel;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Binds the address form to a CadastroEnderecoViewModel.
 */
public abstract class FragmentCadastroEnderecoFormularioBinding extends ViewDataBinding {
  /**
   * The Impl fills these inputs from the fields object and reads edits back from all of them
   * except estado and cidade.
   */
  @NonNull
  public final TextInputEditText bairro;

  @NonNull
  public final TextInputEditText cep;

  @NonNull
  public final TextInputEditText cidade;

  @NonNull
  public final TextInputEditText complemento;

  @NonNull
  public final TextInputEditText endereco;

  @NonNull
  public final TextInputEditText estado;

  @NonNull
  public final TextInputEditText numero;

  /**
   * The Impl shows the fields' error texts on these layouts.
   */
  @NonNull
  public final TextInputLayout txtFieldBairro;

  @NonNull
  public final TextInputLayout txtFieldCep;

  @NonNull
  public final TextInputLayout txtFieldCidade;

  @NonNull
  public final TextInputLayout txtFieldComplemento;

  @NonNull
  public final TextInputLayout txtFieldEndereco;

  @NonNull
  public final TextInputLayout txtFieldEstado;

  @NonNull
  public final TextInputLayout txtFieldNumero;

  @Bindable
  protected CadastroEnderecoViewModel mModel;

  /**
   * The generated subclass calls this with the views it mapped; _localFieldCount sizes the table
   * of observed objects, and the Impl passes 6.
   */
  protected FragmentCadastroEnderecoFormularioBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextInputEditText bairro, TextInputEditText cep, TextInputEditText cidade, TextInputEditText complemento, TextInputEditText endereco, TextInputEditText estado, TextInputEditText numero, TextInputLayout txtFieldBairro, TextInputLayout txtFieldCep, TextInputLayout txtFieldCidade, TextInputLayout txtFieldComplemento, TextInputLayout txtFieldEndereco, TextInputLayout txtFieldEstado, TextInputLayout txtFieldNumero) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bairro = bairro;
    this.cep = cep;
    this.cidade = cidade;
    this.complemento = complemento;
    this.endereco = endereco;
    this.estado = estado;
    this.numero = numero;
    this.txtFieldBairro = txtFieldBairro;
    this.txtFieldCep = txtFieldCep;
    this.txtFieldCidade = txtFieldCidade;
    this.txtFieldComplemento = txtFieldComplemento;
    this.txtFieldEndereco = txtFieldEndereco;
    this.txtFieldEstado = txtFieldEstado;
    this.txtFieldNumero = txtFieldNumero;
  }

  /**
   * Implementations store the model, mark it dirty and request a rebind; with null, the views keep
   * their contents.
   */
  public abstract void setModel(@Nullable CadastroEnderecoViewModel model);

  @Nullable
  public CadastroEnderecoViewModel getModel() {
    // Null until setModel has been called.
    return mModel;
  }

  @NonNull
  public static FragmentCadastroEnderecoFormularioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // DataBindingUtil.getDefaultComponent returns null unless the app has set a default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCadastroEnderecoFormularioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentCadastroEnderecoFormularioBinding>inflateInternal(inflater, R.layout.fragment_cadastro_endereco_formulario, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCadastroEnderecoFormularioBinding inflate(@NonNull LayoutInflater inflater) {
    // There is no parent and nothing is attached, so the caller must add getRoot() to a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCadastroEnderecoFormularioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same inflation with a null parent and attachToRoot false, so the returned root is detached.
    return ViewDataBinding.<FragmentCadastroEnderecoFormularioBinding>inflateInternal(inflater, R.layout.fragment_cadastro_endereco_formulario, null, false, component);
  }

  public static FragmentCadastroEnderecoFormularioBinding bind(@NonNull View view) {
    // The view must be the root of this layout as inflated through data binding.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCadastroEnderecoFormularioBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentCadastroEnderecoFormularioBinding)bind(component, view, R.layout.fragment_cadastro_endereco_formulario);
  }
}
