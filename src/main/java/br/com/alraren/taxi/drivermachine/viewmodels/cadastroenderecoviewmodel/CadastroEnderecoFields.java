/*
 * Holds the address form's values for two-way data binding and checks them. Each setter stores its
 * value and, except setCidadeId, calls validateFields; the bindable ones also call
 * notifyPropertyChanged with their own id so bound views refresh. getValidators gives the base
 * class five checks that run with ativarErros false, while the isXValid methods can be called
 * directly with true. Numero, complemento and cidadeId have no check of their own.
 */
package br.com.alraren.taxi.drivermachine.viewmodels.cadastroenderecoviewmodel;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ObservableField;

import br.com.alraren.taxi.drivermachine.R;
import br.com.alraren.taxi.drivermachine.util.Util;
import br.com.alraren.taxi.drivermachine.util.ValidatorUtil;
import br.com.alraren.taxi.drivermachine.viewmodels.FieldValidatorBaseObservable;

public class CadastroEnderecoFields extends FieldValidatorBaseObservable {

    private String cep;
    private String endereco;
    private String numero;
    private String complemento;
    private String bairro;
    private String estado;

    /**
     * Set only through setCidadeId, which neither notifies nor revalidates, and its getter is not
     * bindable, so views never refresh from it.
     */
    private String cidadeId;
    private String cidade;

    /**
     * One Integer error field per checked input; numero, complemento and cidadeId have none.
     */
    public ObservableField<Integer> cepError = new ObservableField<>();
    public ObservableField<Integer> enderecoError = new ObservableField<>();
    public ObservableField<Integer> bairroError = new ObservableField<>();
    public ObservableField<Integer> cidadeError = new ObservableField<>();
    public ObservableField<Integer> estadoError = new ObservableField<>();

    @Bindable
    public String getCep() {
        return cep;
    }

    public void setCep(String cep) {
        this.cep = cep;
        notifyPropertyChanged(12);
        validateFields();
    }

    @Bindable
    public String getEndereco() {
        return endereco;
    }

    public void setEndereco(String endereco) {
        this.endereco = endereco;
        notifyPropertyChanged(5);
        validateFields();
    }

    @Bindable
    public String getNumero() {
        return numero;
    }

    public void setNumero(String numero) {
        this.numero = numero;
        notifyPropertyChanged(6);
        validateFields();
    }

    public String getComplemento() {
        return complemento;
    }

    /**
     * The getter is not bindable, so unlike the other inputs this setter raises no property
     * change, but it still revalidates the form.
     */
    public void setComplemento(String complemento) {
        this.complemento = complemento;
        validateFields();
    }

    @Bindable
    public String getBairro() {
        return bairro;
    }

    public void setBairro(String bairro) {
        this.bairro = bairro;
        notifyPropertyChanged(7);
        validateFields();
    }

    @Bindable
    public String getCidade() {
        return cidade;
    }

    public void setCidade(String cidade) {
        this.cidade = cidade;
        notifyPropertyChanged(1);
        validateFields();
    }

    public String getCidadeId() {
        return cidadeId;
    }

    public void setCidadeId(String cidadeId) {
        this.cidadeId = cidadeId;
    }

    @Bindable
    public String getEstado() {
        return estado;
    }

    public void setEstado(String estado) {
        // Values for which Util.ehVazio returns false are cut to their first two characters, e.g.
        // "SPX" becomes "SP"; otherwise the value is stored as given.
        if(!Util.ehVazio(estado))
            this.estado = estado.substring(0,2);
        else
            this.estado = estado;
        notifyPropertyChanged(2);
        validateFields();
    }

    @Override
    @NonNull
    public Validator[] getValidators() {
        // Every lambda passes false for ativarErros, unlike the focus listeners in the view model,
        // which pass true when a field loses focus.
        return new Validator[]{
                () -> isCEPValid(false),
                () -> isEnderecoValid(false),
                () -> isBairroValid(false),
                () -> isCidadeValid(false),
                () -> isEstadoValid(false)
        };
    }


    public boolean isCEPValid(boolean ativarErros) {
        // Only the CEP check adds a format rule: besides the value, error field and flag, it gives
        // validateField the R.string.cepInvalido message and a ValidatorUtil.validaCEP test.
        return validateField(cep, cepError, ativarErros, R.string.cepInvalido, () -> ValidatorUtil.validaCEP(cep));
    }

    public boolean isEnderecoValid(boolean ativarErros) {
        return validateField(endereco, enderecoError, ativarErros);
    }

    public boolean isBairroValid(boolean ativarErros) {
        return validateField(bairro, bairroError, ativarErros);
    }

    public boolean isCidadeValid(boolean ativarErros) {
        return validateField(cidade, cidadeError, ativarErros);
    }

    public boolean isEstadoValid(boolean ativarErros) {
        return validateField(estado, estadoError, ativarErros);
    }

}
