/*
 * Keeps the address form and the model's address fields object in step. Setting a model sets bit
 * 0x1, and the next executeBindings does the setup. It registers observers on the fields object
 * and five error observables, installs focus listeners, the CEP watchers and the edit watchers,
 * and copies complemento once. Every pass then copies cep, endereco, numero, bairro, estado and
 * cidade, plus the five errors, into the views. A later change to any observed object only sets
 * bit 0x2 through onFieldChange, which repeats the copying without the setup.
 */
package br.com.alraren.taxi.drivermachine.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import br.com.alraren.taxi.drivermachine.R;
import br.com.alraren.taxi.drivermachine.viewmodels.CustomBindings;
import br.com.alraren.taxi.drivermachine.viewmodels.cadastroenderecoviewmodel.CadastroEnderecoFields;
import br.com.alraren.taxi.drivermachine.viewmodels.cadastroenderecoviewmodel.CadastroEnderecoViewModel;

/**
 * The address form: cep, endereco, numero, complemento and bairro two-way with the fields object,
 * estado and cidade shown from it, each error under its field, and the focus listeners and the
 * CEP's watchers (mask and lookup) set once per model.
 */
public class FragmentCadastroEnderecoFormularioBindingImpl extends FragmentCadastroEnderecoFormularioBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root ScrollView, and the fourteen ids take slots 1 to 14 in the order the
        // parent constructor expects, so mapBindings needs 15 entries.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.bairro, 1);
        sViewsWithIds.put(R.id.cep, 2);
        sViewsWithIds.put(R.id.cidade, 3);
        sViewsWithIds.put(R.id.complemento, 4);
        sViewsWithIds.put(R.id.endereco, 5);
        sViewsWithIds.put(R.id.estado, 6);
        sViewsWithIds.put(R.id.numero, 7);
        sViewsWithIds.put(R.id.txtFieldBairro, 8);
        sViewsWithIds.put(R.id.txtFieldCep, 9);
        sViewsWithIds.put(R.id.txtFieldCidade, 10);
        sViewsWithIds.put(R.id.txtFieldComplemento, 11);
        sViewsWithIds.put(R.id.txtFieldEndereco, 12);
        sViewsWithIds.put(R.id.txtFieldEstado, 13);
        sViewsWithIds.put(R.id.txtFieldNumero, 14);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;

    public FragmentCadastroEnderecoFormularioBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    /**
     * Passes the seven inputs and then the seven layouts by slot; the 6 sizes the observed-object
     * table for ids 0 to 5.
     */
    private FragmentCadastroEnderecoFormularioBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Observed: 0 the fields object, 1-5 its error fields.
        super(bindingComponent, root, 6
            , (com.google.android.material.textfield.TextInputEditText) bindings[1]
            , (com.google.android.material.textfield.TextInputEditText) bindings[2]
            , (com.google.android.material.textfield.TextInputEditText) bindings[3]
            , (com.google.android.material.textfield.TextInputEditText) bindings[4]
            , (com.google.android.material.textfield.TextInputEditText) bindings[5]
            , (com.google.android.material.textfield.TextInputEditText) bindings[6]
            , (com.google.android.material.textfield.TextInputEditText) bindings[7]
            , (com.google.android.material.textfield.TextInputLayout) bindings[8]
            , (com.google.android.material.textfield.TextInputLayout) bindings[9]
            , (com.google.android.material.textfield.TextInputLayout) bindings[10]
            , (com.google.android.material.textfield.TextInputLayout) bindings[11]
            , (com.google.android.material.textfield.TextInputLayout) bindings[12]
            , (com.google.android.material.textfield.TextInputLayout) bindings[13]
            , (com.google.android.material.textfield.TextInputLayout) bindings[14]
            );
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        // Clears the marker tag that mapBindings read; setRootTag then attaches this binding to
        // the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets both bits. A first pass that runs before any model exists only clears them at the
        // null check, and setModel sets 0x1 again later.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x3L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 16 is accepted and sent to setModel; any other id returns false.
        if (16 == variableId) {
            setModel((CadastroEnderecoViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable CadastroEnderecoViewModel Model) {
        // The model is stored before the flag is set, so the scheduled pass reads it. With null,
        // the pass returns early and the form keeps its last contents.
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies property 16 and schedules a single pass; several calls made before it runs
        // share that pass.
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized(this) {
            // The fields object and its five error observables all set this one bit, so any change
            // copies every value and error again; true asks the framework to rebind.
            mDirtyFlags |= 0x2L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock, so a change made during the pass sets a new bit
            // and gets its own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CadastroEnderecoViewModel model = mModel;
        if (model == null) return;
        // getEndereco must not return null, because every line below dereferences fields.
        CadastroEnderecoFields fields = model.getEndereco();

        // Runs after setModel or invalidateAll. Example: setModel leaves 0x1, and a CEP edit
        // before the pass adds 0x2; 0x3 still runs the setup once. A later edit alone leaves 0x2
        // and skips it.
        if ((dirtyFlags & 0x1L) != 0) {
            // Registering each id again drops the listener on the previous model's object and
            // watches the new one.
            updateRegistration(0, fields);
            updateRegistration(1, fields.cepError);
            updateRegistration(2, fields.enderecoError);
            updateRegistration(3, fields.bairroError);
            updateRegistration(4, fields.cidadeError);
            updateRegistration(5, fields.estadoError);
            // complemento is copied from fields only here, when a model is set. After that it
            // flows only from the view into fields, through its watcher.
            TextViewBindingAdapter.setText(complemento, fields.getComplemento());
            // The CEP's weak-reference watchers come from the model itself, not from the fields
            // object.
            CustomBindings.bindTextWeakRefWatcher(cep, model.getWeakEditTextWatcherInstantiators());
            CustomBindings.bindFocusChange(cep, model.getOnFocusCEP());
            CustomBindings.bindFocusChange(endereco, model.getOnFocusEndereco());
            CustomBindings.bindFocusChange(bairro, model.getOnFocusBairro());
            // estado and cidade use the click-on-focus variant and get no edit watcher, so they
            // only show what fields holds.
            CustomBindings.bindFocusChangePerformClick(estado, model.getOnFocusEstado(), true);
            CustomBindings.bindFocusChangePerformClick(cidade, model.getOnFocusCidade(), true);
            // Each after-changed callback writes the view's text into fields. The adapter swaps
            // out the watcher it set earlier, so a new model replaces these five watchers rather
            // than adding to them.
            TextViewBindingAdapter.setTextWatcher(cep, null, null, null, () -> fields.setCep(cep.getText().toString()));
            TextViewBindingAdapter.setTextWatcher(endereco, null, null, null, () -> fields.setEndereco(endereco.getText().toString()));
            TextViewBindingAdapter.setTextWatcher(numero, null, null, null, () -> fields.setNumero(numero.getText().toString()));
            TextViewBindingAdapter.setTextWatcher(complemento, null, null, null, () -> fields.setComplemento(complemento.getText().toString()));
            TextViewBindingAdapter.setTextWatcher(bairro, null, null, null, () -> fields.setBairro(bairro.getText().toString()));
        }
        // setText skips a view whose text already matches, so echoing a value a watcher just
        // stored leaves the cursor and the watchers alone.
        TextViewBindingAdapter.setText(cep, fields.getCep());
        TextViewBindingAdapter.setText(endereco, fields.getEndereco());
        TextViewBindingAdapter.setText(numero, fields.getNumero());
        TextViewBindingAdapter.setText(bairro, fields.getBairro());
        TextViewBindingAdapter.setText(estado, fields.getEstado());
        TextViewBindingAdapter.setText(cidade, fields.getCidade());
        // The errors come from the observables in slots 1 to 5, so setting one triggers a pass
        // that shows it here; numero and complemento show no error.
        CustomBindings.setError(txtFieldCep, fields.cepError.get());
        CustomBindings.setError(txtFieldEndereco, fields.enderecoError.get());
        CustomBindings.setError(txtFieldBairro, fields.bairroError.get());
        CustomBindings.setError(txtFieldCidade, fields.cidadeError.get());
        CustomBindings.setError(txtFieldEstado, fields.estadoError.get());
    }
    // dirty flag: 0x1 model, 0x2 an observed field
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
