/*
 * Form model for nome, email, cpf, telefoneContato, genero and dataNascimento, each paired with an
 * error field. Each setter stores its value, notifies data binding and re-runs validateFields, so
 * validFields follows every edit. dataNascimento is written directly by the date picker, so it
 * gets the same behaviour through a property callback. Background validation passes updateError
 * false, while the focus listeners in CadastroDadosPessoaisViewModel pass true to reveal
 * required-field and format errors. The instantiators give the phone and CPF inputs formatting
 * text watchers held through weak references.
 */
package br.com.alraren.taxi.drivermachine.viewmodels.cadastrodadospessoaisviewmodel;

import android.content.Context;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.Observable;
import androidx.databinding.ObservableField;

import br.com.alraren.taxi.drivermachine.R;
import br.com.alraren.taxi.drivermachine.obj.enumerator.MaskEnum;
import br.com.alraren.taxi.drivermachine.obj.enumerator.SexoEnum;
import br.com.alraren.taxi.drivermachine.textwatchers.BrPhoneNumberFormatterTextWatcher;
import br.com.alraren.taxi.drivermachine.textwatchers.MaskWeakEditTextReferenceTextWatcher;
import br.com.alraren.taxi.drivermachine.textwatchers.WeakEditTextReferenceTextWatcher;
import br.com.alraren.taxi.drivermachine.textwatchers.WeakEditTextWatcherInstantiator;
import br.com.alraren.taxi.drivermachine.util.IdentifierUtil;
import br.com.alraren.taxi.drivermachine.util.Util;
import br.com.alraren.taxi.drivermachine.util.ValidatorUtil;
import br.com.alraren.taxi.drivermachine.viewmodels.FieldValidatorBaseObservable;

import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.Date;

public class CadastroDadosPessoaisFields extends FieldValidatorBaseObservable {
    private String nome;
    private String email;
    private String cpf;
    private String telefoneContato;
    private String genero;
    private SexoEnum generoEnum;
    /**
     * This field must stay declared before the initializer block below, which registers a callback
     * on it. Java runs field initializers and instance blocks in textual order.
     */
    public final ObservableField<Date> dataNascimento = new ObservableField<>();
    {
        // The date is set by the picker straight into the field, so a change re-runs validation
        // here, as every setter does.
        dataNascimento.addOnPropertyChangedCallback(new OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                validateFields();
            }
        });
    }
    /**
     * Captured once at construction, so the picker's upper bound is the moment this object was
     * created.
     */
    public final ObservableField<Date> maxDate = new ObservableField<>(Calendar.getInstance().getTime());

    /**
     * Each error field holds a string resource id for the error binding, or null for no error.
     */
    public ObservableField<Integer> nomeError = new ObservableField<>();
    public ObservableField<Integer> emailError = new ObservableField<>();
    public ObservableField<Integer> cpfError = new ObservableField<>();
    public ObservableField<Integer> telefoneContatoError = new ObservableField<>();
    public ObservableField<Integer> generoError = new ObservableField<>();
    public ObservableField<Integer> dataNascimentoError = new ObservableField<>();

    /**
     * Each call builds a new watcher for the given EditText reference, so one instantiator can
     * serve repeated bindings.
     */
    public WeakEditTextWatcherInstantiator telefoneContatoTextWatcherInstantiator = new WeakEditTextWatcherInstantiator() {
        @Override
        public WeakEditTextReferenceTextWatcher instantiate(WeakReference<EditText> editTextWeakReference) {
            return new BrPhoneNumberFormatterTextWatcher(editTextWeakReference);
        }
    };
    public WeakEditTextWatcherInstantiator cpfTextWatcherInstantiator = new WeakEditTextWatcherInstantiator() {
        @Override
        public WeakEditTextReferenceTextWatcher instantiate(WeakReference<EditText> editTextWeakReference) {
            return new MaskWeakEditTextReferenceTextWatcher(editTextWeakReference, MaskEnum.CPF);
        }
    };

    @NonNull
    @Override
    public Validator[] getValidators() {
        // All validators pass updateError false, so untouched fields gain no new messages, but
        // existing errors still clear or change.
        return new Validator[] {
                () -> isNomeCompletoValid(false),
                () -> isEmailValid(false),
                () -> isCPFValid(false),
                () -> isTelefoneContatoValido(false),
                () -> isGeneroValido(false),
                () -> isDataNascimentoValido(false)
        };
    }

    @Bindable
    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
        // Notifies observers of the numbered property, then revalidates the whole form so
        // validFields reflects this edit.
        notifyPropertyChanged(9);
        validateFields();
    }

    @Bindable
    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
        notifyPropertyChanged(18);
        validateFields();
    }

    @Bindable
    public String getCpf() {
        return cpf;
    }

    public void setCpf(String cpf) {
        this.cpf = cpf;
        notifyPropertyChanged(15);
        validateFields();
    }

    @Bindable
    public String getTelefoneContato() {
        return telefoneContato;
    }

    public void setTelefoneContato(String telefoneContato) {
        this.telefoneContato = telefoneContato;
        notifyPropertyChanged(11);
        validateFields();
    }

    @Bindable
    public String getGenero() {
        return genero;
    }

    @Nullable
    public SexoEnum getGeneroEnum() {
        return generoEnum;
    }

    public void setGenero(String genero) {
        this.genero = genero;
        notifyPropertyChanged(14);
        validateFields();
    }

    public void setGeneroEnum(Context context, SexoEnum generoEnum) {
        // generoEnum must not be null, since its description is read at once. The text goes
        // through setGenero, so notification and validation happen there.
        this.generoEnum = generoEnum;
        this.setGenero(generoEnum.getDescription(context));
    }

    public boolean isNomeCompletoValid(boolean updateError) {
        // Only presence is checked for nome, genero and dataNascimento.
        return FieldValidatorBaseObservable.validateField(nome, nomeError, updateError);
    }

    public boolean isEmailValid(boolean updateError) {
        return FieldValidatorBaseObservable.validateField(email, emailError, updateError, R.string.emailInvalido, () -> ValidatorUtil.validarEmail(email));
    }

    public boolean isCPFValid(boolean updateError) {
        // The lambda runs only once cpf is non-empty, so cpf.trim() is not reached with null. The
        // text passes through Util.extractOnlyNumbers before IdentifierUtil.validaCPF checks it.
        return FieldValidatorBaseObservable.validateField(cpf, cpfError, updateError, R.string.cpfinvalido, () -> IdentifierUtil.validaCPF(Util.extractOnlyNumbers(cpf.trim())));

    }

    public boolean isGeneroValido(boolean updateError) {
        return FieldValidatorBaseObservable.validateField(genero, generoError, updateError);
    }

    public boolean isDataNascimentoValido(boolean updateError) {
        return FieldValidatorBaseObservable.validateField(dataNascimento.get(), dataNascimentoError, updateError);
    }

    public boolean isTelefoneContatoValido(boolean updateError) {
        return FieldValidatorBaseObservable.validateField(telefoneContato, telefoneContatoError, updateError, R.string.telefoneInvalido, () -> ValidatorUtil.validaNumeroTelefone(telefoneContato));
    }
}
