/*
 * Declares the binding for the personal-data form: six text inputs, each with a TextInputLayout,
 * and the bindable view model. Every static inflate and bind method resolves to the
 * fragment_cadastro_dados_pessoais_formulario layout, passing the default binding component unless
 * one is given. setModel is left abstract, so the instance these methods return supplies it.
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
import br.com.alraren.taxi.drivermachine.viewmodels.cadastrodadospessoaisviewmodel.CadastroDadosPessoaisViewModel;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Binds the personal-data form to a CadastroDadosPessoaisViewModel.
 */
public abstract class FragmentCadastroDadosPessoaisFormularioBinding extends ViewDataBinding {
  /**
   * Set once by the constructor, one edit text per form field.
   */
  @NonNull
  public final TextInputEditText cpf;

  @NonNull
  public final TextInputEditText dataNascimento;

  @NonNull
  public final TextInputEditText email;

  @NonNull
  public final TextInputEditText genero;

  @NonNull
  public final TextInputEditText nome;

  @NonNull
  public final TextInputEditText telefone;

  /**
   * The six layouts are passed to the constructor after the six edit texts, in the same
   * alphabetical order.
   */
  @NonNull
  public final TextInputLayout txtFieldCpf;

  @NonNull
  public final TextInputLayout txtFieldDataNascimento;

  @NonNull
  public final TextInputLayout txtFieldEmail;

  @NonNull
  public final TextInputLayout txtFieldGenero;

  @NonNull
  public final TextInputLayout txtFieldNome;

  @NonNull
  public final TextInputLayout txtFieldTelefone;

  @Bindable
  protected CadastroDadosPessoaisViewModel mModel;

  /**
   * _localFieldCount goes to ViewDataBinding as the number of observable fields it can track; the
   * views arrive in parameter order and are stored unchanged.
   */
  protected FragmentCadastroDadosPessoaisFormularioBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextInputEditText cpf, TextInputEditText dataNascimento, TextInputEditText email, TextInputEditText genero, TextInputEditText nome, TextInputEditText telefone, TextInputLayout txtFieldCpf, TextInputLayout txtFieldDataNascimento, TextInputLayout txtFieldEmail, TextInputLayout txtFieldGenero, TextInputLayout txtFieldNome, TextInputLayout txtFieldTelefone) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cpf = cpf;
    this.dataNascimento = dataNascimento;
    this.email = email;
    this.genero = genero;
    this.nome = nome;
    this.telefone = telefone;
    this.txtFieldCpf = txtFieldCpf;
    this.txtFieldDataNascimento = txtFieldDataNascimento;
    this.txtFieldEmail = txtFieldEmail;
    this.txtFieldGenero = txtFieldGenero;
    this.txtFieldNome = txtFieldNome;
    this.txtFieldTelefone = txtFieldTelefone;
  }

  /**
   * Abstract here; getModel only reads mModel, so it returns whatever an implementation stored
   * there, or null.
   */
  public abstract void setModel(@Nullable CadastroDadosPessoaisViewModel model);

  @Nullable
  public CadastroDadosPessoaisViewModel getModel() {
    return mModel;
  }

  @NonNull
  public static FragmentCadastroDadosPessoaisFormularioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingUtil component; attachToRoot true adds the inflated view to
    // root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCadastroDadosPessoaisFormularioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Each inflate path ends in inflateInternal with this layout id, so each returns a binding for
    // this form only.
    return ViewDataBinding.<FragmentCadastroDadosPessoaisFormularioBinding>inflateInternal(inflater, R.layout.fragment_cadastro_dados_pessoais_formulario, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCadastroDadosPessoaisFormularioBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, leaving the caller to add the view.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCadastroDadosPessoaisFormularioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentCadastroDadosPessoaisFormularioBinding>inflateInternal(inflater, R.layout.fragment_cadastro_dados_pessoais_formulario, null, false, component);
  }

  public static FragmentCadastroDadosPessoaisFormularioBinding bind(@NonNull View view) {
    // Binds an already inflated view, which should be the root of this layout, with the default
    // component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCadastroDadosPessoaisFormularioBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentCadastroDadosPessoaisFormularioBinding)bind(component, view, R.layout.fragment_cadastro_dados_pessoais_formulario);
  }
}
