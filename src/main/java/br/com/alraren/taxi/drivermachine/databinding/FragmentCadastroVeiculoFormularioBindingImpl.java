/*
 * Keeps the vehicle form and the model's vehicle fields object in step. Setting a model sets bit
 * 0x1, and the next executeBindings does the setup. It registers observers on the fields object
 * and five error observables, then installs the plate watcher and four edit watchers. Every pass
 * copies placa, modelo, ano, cnh and cor, plus the five errors, into the views. A later change to
 * any observed object only sets bit 0x2 through onFieldChange, which repeats the copying without
 * the setup.
 */
package br.com.alraren.taxi.drivermachine.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import br.com.alraren.taxi.drivermachine.R;
import br.com.alraren.taxi.drivermachine.viewmodels.CustomBindings;
import br.com.alraren.taxi.drivermachine.viewmodels.cadastroveiculoviewmodel.CadastroVeiculoFields;
import br.com.alraren.taxi.drivermachine.viewmodels.cadastroveiculoviewmodel.CadastroVeiculoViewModel;

/**
 * The vehicle form: placa, modelo, ano and cnh two-way with the fields object, cor shown from it,
 * each error under its field, and the plate's watcher set once per model.
 */
public class FragmentCadastroVeiculoFormularioBindingImpl extends FragmentCadastroVeiculoFormularioBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root ScrollView, and the ten ids take slots 1 to 10, so mapBindings is
        // given 11.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ano, 1);
        sViewsWithIds.put(R.id.cnh, 2);
        sViewsWithIds.put(R.id.cor, 3);
        sViewsWithIds.put(R.id.modelo, 4);
        sViewsWithIds.put(R.id.placa, 5);
        sViewsWithIds.put(R.id.txtFieldAno, 6);
        sViewsWithIds.put(R.id.txtFieldCnh, 7);
        sViewsWithIds.put(R.id.txtFieldCor, 8);
        sViewsWithIds.put(R.id.txtFieldModelo, 9);
        sViewsWithIds.put(R.id.txtFieldPlaca, 10);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;

    public FragmentCadastroVeiculoFormularioBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    /**
     * Passes the five inputs and then the five layouts by slot; the 6 sizes the observed-object
     * table for ids 0 to 5.
     */
    private FragmentCadastroVeiculoFormularioBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Observed: 0 the fields object, 1-5 its error fields.
        super(bindingComponent, root, 6
            , (com.google.android.material.textfield.TextInputEditText) bindings[1]
            , (com.google.android.material.textfield.TextInputEditText) bindings[2]
            , (com.google.android.material.textfield.TextInputEditText) bindings[3]
            , (com.google.android.material.textfield.TextInputEditText) bindings[4]
            , (com.google.android.material.textfield.TextInputEditText) bindings[5]
            , (com.google.android.material.textfield.TextInputLayout) bindings[6]
            , (com.google.android.material.textfield.TextInputLayout) bindings[7]
            , (com.google.android.material.textfield.TextInputLayout) bindings[8]
            , (com.google.android.material.textfield.TextInputLayout) bindings[9]
            , (com.google.android.material.textfield.TextInputLayout) bindings[10]
            );
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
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
            setModel((CadastroVeiculoViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable CadastroVeiculoViewModel Model) {
        // A null model is accepted; the pass then returns early and the form keeps its last
        // contents.
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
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
        CadastroVeiculoViewModel model = mModel;
        if (model == null) return;
        // getVeiculo must not return null, because every line below dereferences fields.
        CadastroVeiculoFields fields = model.getVeiculo();

        // Example: setModel leaves 0x1, and an edit before the pass adds 0x2; 0x3 still runs the
        // setup once. A later edit alone leaves 0x2 and skips it.
        if ((dirtyFlags & 0x1L) != 0) {
            // Registering each id again drops the listener on the previous model's object and
            // watches the new one.
            updateRegistration(0, fields);
            updateRegistration(1, fields.placaError);
            updateRegistration(2, fields.modeloError);
            updateRegistration(3, fields.anoError);
            updateRegistration(4, fields.corError);
            updateRegistration(5, fields.cnhError);
            // placa gets two watchers: the one the fields object supplies here, and the
            // after-changed one on the next line that copies its text into fields.
            CustomBindings.bindTextWatcher(placa, fields.getPlacaTextWatcher());
            // The adapter swaps out the watcher it set before on each view, so a new model
            // replaces these four watchers rather than stacking them.
            TextViewBindingAdapter.setTextWatcher(placa, null, null, null, () -> fields.setPlaca(placa.getText().toString()));
            TextViewBindingAdapter.setTextWatcher(modelo, null, null, null, () -> fields.setModelo(modelo.getText().toString()));
            TextViewBindingAdapter.setTextWatcher(ano, null, null, null, () -> fields.setAno(ano.getText().toString()));
            TextViewBindingAdapter.setTextWatcher(cnh, null, null, null, () -> fields.setCnh(cnh.getText().toString()));
        }
        // setText skips a view whose text already matches, so echoing a value a watcher just
        // stored leaves the cursor and the watchers alone.
        TextViewBindingAdapter.setText(placa, fields.getPlaca());
        TextViewBindingAdapter.setText(modelo, fields.getModelo());
        TextViewBindingAdapter.setText(ano, fields.getAno());
        TextViewBindingAdapter.setText(cnh, fields.getCnh());
        // cor has no edit watcher and only shows what fields holds.
        TextViewBindingAdapter.setText(cor, fields.getCor());
        // The errors come from the observables in slots 1 to 5, so setting one triggers a pass
        // that shows it on its layout.
        CustomBindings.setError(txtFieldPlaca, fields.placaError.get());
        CustomBindings.setError(txtFieldModelo, fields.modeloError.get());
        CustomBindings.setError(txtFieldAno, fields.anoError.get());
        CustomBindings.setError(txtFieldCor, fields.corError.get());
        CustomBindings.setError(txtFieldCnh, fields.cnhError.get());
    }
    // dirty flag: 0x1 model, 0x2 an observed field
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
