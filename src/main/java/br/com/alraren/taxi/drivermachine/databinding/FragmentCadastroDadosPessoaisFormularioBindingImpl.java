/*
 * Keeps the personal-data form and the model's fields object in step in both directions. Calling
 * setModel or invalidateAll sets the model bit and requests a rebind. The next executeBindings
 * then does the setup: it registers observers on the fields object, its six error observables and
 * the birth date, installs listeners, masks and watchers, and copies every value and error into
 * the views. After that, a change to any observed object only sets the field bit through
 * onFieldChange. The following pass skips the setup and just copies values and errors again, while
 * the typing watchers carry each edit back into the fields object.
 */
package br.com.alraren.taxi.drivermachine.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import br.com.alraren.taxi.drivermachine.R;
import br.com.alraren.taxi.drivermachine.viewmodels.CustomBindings;
import br.com.alraren.taxi.drivermachine.viewmodels.cadastrodadospessoaisviewmodel.CadastroDadosPessoaisFields;
import br.com.alraren.taxi.drivermachine.viewmodels.cadastrodadospessoaisviewmodel.CadastroDadosPessoaisViewModel;

/**
 * The personal-data form: nome, email, cpf and telefone two-way with the fields object, genero and
 * dataNascimento shown from it, each error under its field, and the focus listeners, masks and
 * date picker of the view model set once per model.
 */
public class FragmentCadastroDadosPessoaisFormularioBindingImpl extends FragmentCadastroDadosPessoaisFormularioBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the array that mapBindings fills. Slot 0 is the root
        // ScrollView, so the twelve ids take slots 1 to 12.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.cpf, 1);
        sViewsWithIds.put(R.id.dataNascimento, 2);
        sViewsWithIds.put(R.id.email, 3);
        sViewsWithIds.put(R.id.genero, 4);
        sViewsWithIds.put(R.id.nome, 5);
        sViewsWithIds.put(R.id.telefone, 6);
        sViewsWithIds.put(R.id.txtFieldCpf, 7);
        sViewsWithIds.put(R.id.txtFieldDataNascimento, 8);
        sViewsWithIds.put(R.id.txtFieldEmail, 9);
        sViewsWithIds.put(R.id.txtFieldGenero, 10);
        sViewsWithIds.put(R.id.txtFieldNome, 11);
        sViewsWithIds.put(R.id.txtFieldTelefone, 12);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;

    public FragmentCadastroDadosPessoaisFormularioBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 covers slot 0 plus the twelve slots in sViewsWithIds; an id added there without
        // raising this count would have no slot in the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    /**
     * Casts slots 1 to 12 in sViewsWithIds order, so each view reaches the parent field of its own
     * name. The 8 sizes the table of observed objects, which updateRegistration fills with ids 0
     * to 7.
     */
    private FragmentCadastroDadosPessoaisFormularioBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Observed: 0 the fields object, 1-6 its error fields, 7 the birth date.
        super(bindingComponent, root, 8
            , (com.google.android.material.textfield.TextInputEditText) bindings[1]
            , (com.google.android.material.textfield.TextInputEditText) bindings[2]
            , (com.google.android.material.textfield.TextInputEditText) bindings[3]
            , (com.google.android.material.textfield.TextInputEditText) bindings[4]
            , (com.google.android.material.textfield.TextInputEditText) bindings[5]
            , (com.google.android.material.textfield.TextInputEditText) bindings[6]
            , (com.google.android.material.textfield.TextInputLayout) bindings[7]
            , (com.google.android.material.textfield.TextInputLayout) bindings[8]
            , (com.google.android.material.textfield.TextInputLayout) bindings[9]
            , (com.google.android.material.textfield.TextInputLayout) bindings[10]
            , (com.google.android.material.textfield.TextInputLayout) bindings[11]
            , (com.google.android.material.textfield.TextInputLayout) bindings[12]
            );
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        // The tag held the marker that mapBindings read; setRootTag then attaches this binding to
        // the root so it can be found from the view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets both bits. If this first pass runs before any model exists, it only clears them at
        // the null check, and setModel later sets 0x1 again, so the setup still runs once a model
        // is present.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, since 0x3 already covers both bits.
                mDirtyFlags = 0x3L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is set, including the all-ones value the flag starts with.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 16 is handled, by forwarding it to setModel; any other id returns false
        // so the caller can tell the variable is not part of this layout.
        if (16 == variableId) {
            setModel((CadastroDadosPessoaisViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable CadastroDadosPessoaisViewModel Model) {
        // A null model is accepted. The next pass then returns at its null check, and the views
        // keep what they last showed.
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // notifyPropertyChanged(16) tells listeners on this binding that the model changed.
        // requestRebind schedules executeBindings instead of running it at once, so several
        // setters called before the next frame share one pass.
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized(this) {
            // Every observed id, 0 to 7, sets this one bit, so a pass cannot tell which object
            // changed and copies all values and errors again. Returning true makes the framework
            // request a rebind.
            mDirtyFlags |= 0x2L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the same lock the setters use, so a change that arrives
            // during this pass sets a new bit and gets its own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CadastroDadosPessoaisViewModel model = mModel;
        if (model == null) return;
        // getDadosPessoais must not return null, because the lines below dereference fields
        // without a check. It is fetched on every pass but registered again only when the model
        // bit is set.
        CadastroDadosPessoaisFields fields = model.getDadosPessoais();

        // Example: setModel leaves 0x1, and an edit before the pass ORs in 0x2 to give 0x3. Since
        // 0x3 & 0x1 is nonzero, the setup runs once; a later edit alone gives 0x2 and skips it.
        if ((dirtyFlags & 0x1L) != 0) {
            // Registering at an id drops the listener on the object previously held there and
            // watches the new one, so a new model moves all eight observers over.
            updateRegistration(0, fields);
            updateRegistration(1, fields.nomeError);
            updateRegistration(2, fields.emailError);
            updateRegistration(3, fields.cpfError);
            updateRegistration(4, fields.telefoneContatoError);
            updateRegistration(5, fields.generoError);
            updateRegistration(6, fields.dataNascimentoError);
            updateRegistration(7, fields.dataNascimento);
            CustomBindings.bindFocusChange(nome, model.getOnFocusNomeCompleto());
            CustomBindings.bindFocusChange(email, model.getOnFocusEmail());
            CustomBindings.bindFocusChange(cpf, model.getOnFocusCPF());
            CustomBindings.bindFocusChange(telefone, model.getOnFocusTelefone());
            CustomBindings.bindTextWeakRefWatcher(cpf, fields.cpfTextWatcherInstantiator);
            CustomBindings.bindTextWeakRefWatcher(telefone, fields.telefoneContatoTextWatcherInstantiator);
            // The date field receives the observable itself, not its value, together with
            // fields.maxDate.
            CustomBindings.bindTextViewDateClicks(dataNascimento, fields.dataNascimento, fields.maxDate, null, 0);
            CustomBindings.bindFocusChangePerformClick(dataNascimento, model.getOnFocusDataNascimento(), true);
            CustomBindings.bindFocusChangePerformClick(genero, model.getOnFocusGenero(), true);
            // Only the after-changed callback is set, and it copies the view's text into fields.
            // The adapter removes the watcher it set earlier on the same view, so a new model
            // replaces these four watchers rather than stacking them. genero and dataNascimento
            // get none and only flow from fields to view.
            TextViewBindingAdapter.setTextWatcher(nome, null, null, null, () -> fields.setNome(nome.getText().toString()));
            TextViewBindingAdapter.setTextWatcher(email, null, null, null, () -> fields.setEmail(email.getText().toString()));
            TextViewBindingAdapter.setTextWatcher(cpf, null, null, null, () -> fields.setCpf(cpf.getText().toString()));
            TextViewBindingAdapter.setTextWatcher(telefone, null, null, null, () -> fields.setTelefoneContato(telefone.getText().toString()));
        }
        // setText leaves a view alone when its text already matches. Copying back a value a
        // watcher just stored therefore neither resets the cursor nor fires the watcher again.
        TextViewBindingAdapter.setText(nome, fields.getNome());
        TextViewBindingAdapter.setText(email, fields.getEmail());
        TextViewBindingAdapter.setText(cpf, fields.getCpf());
        TextViewBindingAdapter.setText(telefone, fields.getTelefoneContato());
        TextViewBindingAdapter.setText(genero, fields.getGenero());
        CustomBindings.bindTextViewDate(dataNascimento, fields.dataNascimento.get(), null);
        // Each error comes from an observable registered in slots 1 to 6, so setting one triggers
        // a pass that shows it on the matching layout.
        CustomBindings.setError(txtFieldNome, fields.nomeError.get());
        CustomBindings.setError(txtFieldEmail, fields.emailError.get());
        CustomBindings.setError(txtFieldCpf, fields.cpfError.get());
        CustomBindings.setError(txtFieldTelefone, fields.telefoneContatoError.get());
        CustomBindings.setError(txtFieldGenero, fields.generoError.get());
        CustomBindings.setError(txtFieldDataNascimento, fields.dataNascimentoError.get());
    }
    // dirty flag: 0x1 model, 0x2 an observed field
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
