/*
 * Screen model for the personal-data form. It owns a CadastroDadosPessoaisFields instance, the
 * gender options and one focus listener per input. Each listener runs that field's check with
 * updateError true when the input loses focus, so new messages appear once the user leaves a
 * field. Edits made while typing only revalidate with updateError false. Edit-mode state comes
 * from CadastroBaseViewModel.
 */
package br.com.alraren.taxi.drivermachine.viewmodels.cadastrodadospessoaisviewmodel;

import android.app.Application;
import android.view.View;

import androidx.annotation.NonNull;

import br.com.alraren.taxi.drivermachine.obj.enumerator.SexoEnum;
import br.com.alraren.taxi.drivermachine.obj.optionselectorobjs.SexoOptionSelectorItem;
import br.com.alraren.taxi.drivermachine.viewmodels.CadastroBaseViewModel;

public class CadastroDadosPessoaisViewModel extends CadastroBaseViewModel {
    private SexoOptionSelectorItem[] opcoesGenero;
    private CadastroDadosPessoaisFields dadosPessoais;
    private View.OnFocusChangeListener onFocusNomeCompleto;
    private View.OnFocusChangeListener onFocusEmail;
    private View.OnFocusChangeListener onFocusCPF;
    private View.OnFocusChangeListener onFocusTelefone;
    private View.OnFocusChangeListener onFocusDataNascimento;
    private View.OnFocusChangeListener onFocusGenero;

    public CadastroDadosPessoaisViewModel(@NonNull Application application) {
        super(application);
        // Four options, one per SexoEnum value listed, each built with the application context.
        this.opcoesGenero = new SexoOptionSelectorItem[] {
                new SexoOptionSelectorItem(application.getApplicationContext(), SexoEnum.MASCULINO),
                new SexoOptionSelectorItem(application.getApplicationContext(), SexoEnum.FEMININO),
                new SexoOptionSelectorItem(application.getApplicationContext(), SexoEnum.OUTRO),
                new SexoOptionSelectorItem(application.getApplicationContext(), SexoEnum.NAO_INFORMAR)
        };
        // Created once per view model, so field values and errors last as long as the view model,
        // including across configuration changes.
        this.dadosPessoais = new CadastroDadosPessoaisFields();
        this.onFocusNomeCompleto = (view, focused) -> {
            // Each listener acts only on focus loss; gaining focus does nothing.
            if (!focused) {
                dadosPessoais.isNomeCompletoValid(true);
            }
        };

        this.onFocusEmail = (view, focused) -> {
            if (!focused) {
                dadosPessoais.isEmailValid(true);
            }
        };

        this.onFocusCPF = (view, focused) -> {
            if (!focused) {
                dadosPessoais.isCPFValid(true);
            }
        };

        this.onFocusTelefone = (view, focused) -> {
            if (!focused) {
                dadosPessoais.isTelefoneContatoValido(true);
            }
        };

        this.onFocusDataNascimento = (view, focused) -> {
            if (!focused) {
                dadosPessoais.isDataNascimentoValido(true);
            }
        };

        this.onFocusGenero = (view, focused) -> {
            if (!focused) {
                dadosPessoais.isGeneroValido(true);
            }
        };
    }

    /**
     * The layout binds its inputs to this instance, so its setters and validators drive the form
     * state.
     */
    public CadastroDadosPessoaisFields getDadosPessoais() { return dadosPessoais; }

    public View.OnFocusChangeListener getOnFocusNomeCompleto() {
        return onFocusNomeCompleto;
    }

    public View.OnFocusChangeListener getOnFocusEmail() {
        return onFocusEmail;
    }

    public View.OnFocusChangeListener getOnFocusCPF() {
        return onFocusCPF;
    }

    public View.OnFocusChangeListener getOnFocusTelefone() {
        return onFocusTelefone;
    }

    public SexoOptionSelectorItem[] getOpcoesGenero() {
        return opcoesGenero;
    }

    public View.OnFocusChangeListener getOnFocusDataNascimento() {
        return onFocusDataNascimento;
    }

    public View.OnFocusChangeListener getOnFocusGenero() {
        return onFocusGenero;
    }
}
