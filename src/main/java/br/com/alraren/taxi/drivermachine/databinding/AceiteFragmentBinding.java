/*
 * Abstract data binding for the aceite_fragment layout: it holds a final typed reference to each
 * child view with an id and the AceiteViewModel bound to it. The concrete subclass implements
 * setViewmodel and stores the model in mViewmodel, which getViewmodel returns. The static inflate
 * and bind overloads either inflate aceite_fragment or attach to an existing view, and the ones
 * without a component argument pass DataBindingUtil's default component.
 */
package br.com.alraren.taxi.drivermachine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import br.com.alraren.taxi.drivermachine.R;
import br.com.alraren.taxi.drivermachine.taxista.ui.aceite.AceiteViewModel;
import br.com.alraren.taxi.drivermachine.util.RecyclerView;

public abstract class AceiteFragmentBinding extends ViewDataBinding {
  @NonNull
  public final Button btnAceitar;

  @NonNull
  public final Button btnRejeitar;

  @NonNull
  public final ConstraintLayout clBottom;

  @NonNull
  public final ConstraintLayout clInfoTop;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ImageView imgEstimativaKm;

  @NonNull
  public final ImageView imgParadas;

  @NonNull
  public final LinearLayout llEstimativaKm;

  @NonNull
  public final LinearLayout llParadas;

  /**
   * Typed as the app's own util.RecyclerView class, not the androidx one.
   */
  @NonNull
  public final RecyclerView rvRota;

  @NonNull
  public final TextView txtEstimativaKm;

  @NonNull
  public final TextView txtNovaSolicitacao;

  @NonNull
  public final TextView txtOS;

  @NonNull
  public final TextView txtParadas;

  @NonNull
  public final TextView txtValorGanho;

  @NonNull
  public final View viewSeparador;

  @Bindable
  protected AceiteViewModel mViewmodel;

  /**
   * Passes the binding component, root and local field count to ViewDataBinding, then stores each
   * view reference; being final, they stay fixed for the binding's lifetime.
   */
  protected AceiteFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnAceitar, Button btnRejeitar, ConstraintLayout clBottom,
      ConstraintLayout clInfoTop, ConstraintLayout constraintLayout, ImageView imgEstimativaKm,
      ImageView imgParadas, LinearLayout llEstimativaKm, LinearLayout llParadas,
      RecyclerView rvRota, TextView txtEstimativaKm, TextView txtNovaSolicitacao, TextView txtOS,
      TextView txtParadas, TextView txtValorGanho, View viewSeparador) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAceitar = btnAceitar;
    this.btnRejeitar = btnRejeitar;
    this.clBottom = clBottom;
    this.clInfoTop = clInfoTop;
    this.constraintLayout = constraintLayout;
    this.imgEstimativaKm = imgEstimativaKm;
    this.imgParadas = imgParadas;
    this.llEstimativaKm = llEstimativaKm;
    this.llParadas = llParadas;
    this.rvRota = rvRota;
    this.txtEstimativaKm = txtEstimativaKm;
    this.txtNovaSolicitacao = txtNovaSolicitacao;
    this.txtOS = txtOS;
    this.txtParadas = txtParadas;
    this.txtValorGanho = txtValorGanho;
    this.viewSeparador = viewSeparador;
  }

  /**
   * Accepts null, which leaves the layout with no model to read from.
   */
  public abstract void setViewmodel(@Nullable AceiteViewModel viewmodel);

  @Nullable
  public AceiteViewModel getViewmodel() {
    return mViewmodel;
  }

  /**
   * Inflates into an optional parent; attachToRoot decides whether the new view is added to that
   * parent.
   */
  @NonNull
  public static AceiteFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AceiteFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.aceite_fragment and returns the binding attached to the
    // new views.
    return ViewDataBinding.<AceiteFragmentBinding>inflateInternal(inflater, R.layout.aceite_fragment, root, attachToRoot, component);
  }

  /**
   * Variant with no parent: root is null and attachToRoot false, so the view is created detached.
   */
  @NonNull
  public static AceiteFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AceiteFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AceiteFragmentBinding>inflateInternal(inflater, R.layout.aceite_fragment, null, false, component);
  }

  /**
   * Binds to a view already inflated from aceite_fragment instead of inflating a new one.
   */
  public static AceiteFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AceiteFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // Both bind overloads end here; the result is cast to this binding type for the
    // aceite_fragment layout id.
    return (AceiteFragmentBinding)bind(component, view, R.layout.aceite_fragment);
  }
}
