/*
 * Declares the step menu's binding, with a single public LinearLayout and static factories. The
 * factories inflate fragment_cadastro_etapa_menu, or attach to an already inflated one, and return
 * its concrete subclass. The layout declares no model or variable, so the binding only gives typed
 * access to that view.
 */
package br.com.alraren.taxi.drivermachine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import br.com.alraren.taxi.drivermachine.R;

/**
 * Binds the step menu layout, whose rows the fragment adds to layItemList.
 */
public abstract class FragmentCadastroEtapaMenuBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout layItemList;

  /**
   * The Impl passes 0 here, because it observes nothing.
   */
  protected FragmentCadastroEtapaMenuBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout layItemList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layItemList = layItemList;
  }

  @NonNull
  public static FragmentCadastroEtapaMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // getDefaultComponent returns null unless the app has set one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCadastroEtapaMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentCadastroEtapaMenuBinding>inflateInternal(inflater, R.layout.fragment_cadastro_etapa_menu, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCadastroEtapaMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCadastroEtapaMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the returned root is detached, and the caller
    // must add it to a container.
    return ViewDataBinding.<FragmentCadastroEtapaMenuBinding>inflateInternal(inflater, R.layout.fragment_cadastro_etapa_menu, null, false, component);
  }

  public static FragmentCadastroEtapaMenuBinding bind(@NonNull View view) {
    // The view must be this layout's root as inflated through data binding.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCadastroEtapaMenuBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentCadastroEtapaMenuBinding)bind(component, view, R.layout.fragment_cadastro_etapa_menu);
  }
}
