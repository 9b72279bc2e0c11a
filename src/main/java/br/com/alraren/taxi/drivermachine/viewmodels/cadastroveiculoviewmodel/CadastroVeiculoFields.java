/*
 * Holds the vehicle form's values for data binding and checks them. Each setter stores its value,
 * tells binding that property changed and calls validateFields from the base class, so validity is
 * rechecked after every edit. getValidators gives one check per field, and each check writes its
 * result into the matching error observable. Whether the colour is checked depends on exigirCor,
 * which only setExigirCor changes, and the plate's watcher keeps typed text in capitals.
 */
package br.com.alraren.taxi.drivermachine.viewmodels.cadastroveiculoviewmodel;

import android.text.Editable;
import android.text.TextWatcher;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ObservableField;

import br.com.alraren.taxi.drivermachine.viewmodels.FieldValidatorBaseObservable;

import java.util.Locale;

/**
 * The vehicle form: plate, model, year, colour and the driver's licence number. The colour is
 * required only when the chosen vehicle type asks for it.
 */
public class CadastroVeiculoFields extends FieldValidatorBaseObservable {
    private String placa;
    private String modelo;
    private String ano;
    private String cor;
    private String corHexadecimal;
    private String cnh;
    /**
     * False by default, so the colour is optional until setExigirCor(true) is called.
     */
    private boolean exigirCor;

    public ObservableField<Integer> placaError = new ObservableField<>();
    public ObservableField<Integer> modeloError = new ObservableField<>();
    public ObservableField<Integer> anoError = new ObservableField<>();
    public ObservableField<Integer> corError = new ObservableField<>();
    public ObservableField<Integer> cnhError = new ObservableField<>();

    /** Keeps the plate in capitals as it is typed. */
    private final TextWatcher placaTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Locale.ROOT keeps the case mapping the same whatever the device language, so letters
            // such as i don't turn into locale-specific capitals.
            String maiusculas = s.toString().toUpperCase(Locale.ROOT);
            // replace makes the watcher run again on the new text; the equals check ends that
            // second pass, since the text is then already in capitals, and without it the watcher
            // would keep calling itself.
            if (!maiusculas.equals(s.toString())) s.replace(0, s.length(), maiusculas);
        }
    };

    @NonNull
    @Override
    public Validator[] getValidators() {
        // In the colour check, when exigirCor is false the || stops before validateField, so the
        // colour counts as valid and that check does not write corError.
        return new Validator[]{
                () -> validateField(placa, placaError, false),
                () -> validateField(modelo, modeloError, false),
                () -> validateField(ano, anoError, false),
                () -> !exigirCor || validateField(cor, corError, false),
                () -> validateField(cnh, cnhError, false)
        };
    }

    @Bindable
    public String getPlaca() {
        return placa;
    }

    public void setPlaca(String placa) {
        this.placa = placa;
        notifyPropertyChanged(19);
        validateFields();
    }

    @Bindable
    public String getModelo() {
        return modelo;
    }

    public void setModelo(String modelo) {
        this.modelo = modelo;
        notifyPropertyChanged(10);
        validateFields();
    }

    @Bindable
    public String getAno() {
        return ano;
    }

    public void setAno(String ano) {
        this.ano = ano;
        notifyPropertyChanged(3);
        validateFields();
    }

    @Bindable
    public String getCor() {
        return cor;
    }

    public String getCorHexadecimal() {
        return corHexadecimal;
    }

    /** The colour's name and its value, "FF0000" (kept as "#FF0000"). */
    public void setCorWithHexadecimal(String titulo, String hexadecimalWithoutHash) {
        this.cor = titulo;
        // A null value stays null instead of becoming the text #null; any other value gets the
        // hash in front, for example C0C0C0 from the colour options becomes #C0C0C0.
        this.corHexadecimal = hexadecimalWithoutHash == null ? null : "#" + hexadecimalWithoutHash;
        notifyPropertyChanged(8);
        validateFields();
    }

    @Bindable
    public String getCnh() {
        return cnh;
    }

    public void setCnh(String cnh) {
        this.cnh = cnh;
        notifyPropertyChanged(17);
        validateFields();
    }

    /**
     * Only revalidates, with no property notification, so toggling it can change whether the form
     * passes even though no field changed.
     */
    public void setExigirCor(boolean exigirCor) {
        this.exigirCor = exigirCor;
        validateFields();
    }

    @Bindable
    public TextWatcher getPlacaTextWatcher() {
        return placaTextWatcher;
    }
}
