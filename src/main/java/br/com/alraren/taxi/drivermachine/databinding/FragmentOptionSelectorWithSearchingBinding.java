/*
 * Binding for the fragment_option_selector_with_searching layout. It exposes the layout's
 * RecyclerView and SearchView as final fields and holds a bindable OptionSelectorViewModel. The
 * static inflate overloads build the view tree and the binding together through
 * ViewDataBinding.inflateInternal. The bind overloads attach a binding to a view already inflated
 * from that layout, and the overloads without a component pass DataBindingUtil's default
 * component. The concrete subclass looks up the views and implements setModel.
 */
package br.com.alraren.taxi.drivermachine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import br.com.alraren.taxi.drivermachine.R;
import br.com.alraren.taxi.drivermachine.viewmodels.OptionSelectorViewModel;

public abstract class FragmentOptionSelectorWithSearchingBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView layList;

  @NonNull
  public final SearchView laySearch;

  @Bindable
  protected OptionSelectorViewModel mModel;

  /**
   * Called by the generated subclass after it has looked up the views; _localFieldCount is the
   * number of observable fields the binding tracks.
   */
  protected FragmentOptionSelectorWithSearchingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView layList, SearchView laySearch) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layList = layList;
    this.laySearch = laySearch;
  }

  /**
   * Implemented by the subclass, which stores the value in mModel for getModel to return.
   */
  public abstract void setModel(@Nullable OptionSelectorViewModel model);

  @Nullable
  public OptionSelectorViewModel getModel() {
    return mModel;
  }

  @NonNull
  public static FragmentOptionSelectorWithSearchingBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentOptionSelectorWithSearchingBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentOptionSelectorWithSearchingBinding>inflateInternal(inflater, R.layout.fragment_option_selector_with_searching, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentOptionSelectorWithSearchingBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentOptionSelectorWithSearchingBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // With a null root and attachToRoot false, the returned binding's root view has no parent, so
    // the caller has to add it to a container.
    return ViewDataBinding.<FragmentOptionSelectorWithSearchingBinding>inflateInternal(inflater, R.layout.fragment_option_selector_with_searching, null, false, component);
  }

  public static FragmentOptionSelectorWithSearchingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentOptionSelectorWithSearchingBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentOptionSelectorWithSearchingBinding)bind(component, view, R.layout.fragment_option_selector_with_searching);
  }
}
