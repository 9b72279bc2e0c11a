/*
 * Backs the address registration screen: it owns a CadastroEnderecoFields form, the state and city
 * option lists, and LiveData flags the UI watches while lists or a CEP lookup load. Typing a CEP
 * that ValidatorUtil.validaCEP accepts starts a ViaCepService query whose result fills street and
 * neighbourhood and then goes through setEstadoCidade, which selects the matching state option,
 * loads that state's cities and selects the matching city. Both list loads share one pattern: an
 * EnderecoUtil call takes a listener, and when it returns null the refresh runs at once. Focus
 * listeners validate each field with ativarErros true once it loses focus.
 */
package br.com.alraren.taxi.drivermachine.viewmodels.cadastroenderecoviewmodel;

import android.app.Application;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import br.com.alraren.taxi.drivermachine.R;
import br.com.alraren.taxi.drivermachine.obj.enumerator.MaskEnum;
import br.com.alraren.taxi.drivermachine.obj.json.CidadeObj;
import br.com.alraren.taxi.drivermachine.obj.optionselectorobjs.CidadeOptionSelectorItem;
import br.com.alraren.taxi.drivermachine.obj.optionselectorobjs.EstadoOptionSelectorItem;
import br.com.alraren.taxi.drivermachine.servico.core.ICallback;
import br.com.alraren.taxi.drivermachine.servico.externalservices.ViaCepService.ViaCepObj;
import br.com.alraren.taxi.drivermachine.servico.externalservices.ViaCepService.ViaCepService;
import br.com.alraren.taxi.drivermachine.textwatchers.DoActionAfterStopTypingTextWatcher;
import br.com.alraren.taxi.drivermachine.textwatchers.MaskWeakEditTextReferenceTextWatcher;
import br.com.alraren.taxi.drivermachine.textwatchers.WeakEditTextWatcherInstantiator;
import br.com.alraren.taxi.drivermachine.util.EnderecoUtil;
import br.com.alraren.taxi.drivermachine.util.Util;
import br.com.alraren.taxi.drivermachine.util.ValidatorUtil;
import br.com.alraren.taxi.drivermachine.viewmodels.CadastroBaseViewModel;

public class CadastroEnderecoViewModel extends CadastroBaseViewModel {

    private ViaCepService viaCepService = new ViaCepService();

    /**
     * Applies MaskEnum.CEP formatting to the CEP EditText the watcher is attached to.
     */
    private final WeakEditTextWatcherInstantiator cepTextWatcherInstantiator = reference -> new MaskWeakEditTextReferenceTextWatcher(reference, MaskEnum.CEP);
    /**
     * Built with 300L and an action on the text; the lookup starts only when validaCEP accepts the
     * text, so partial input sends no request.
     */
    private final WeakEditTextWatcherInstantiator cepLoadEnderecoTextWatcherInstantiator = reference -> new DoActionAfterStopTypingTextWatcher(reference, 300L, text -> {
        if (ValidatorUtil.validaCEP(text)) {
            viaCepService.obterDadosPorCep(text, new ViaCepService.ViaCepServiceCallback() {
                @Override
                public void onSuccess(ViaCepObj result) {
                    // Both outcomes clear the loading flag that is set to true after the request
                    // is issued.
                    loadingEnderecoData.setValue(false);

                    endereco.setEndereco(result.getLogradouro());
                    endereco.setBairro(result.getBairro());

                    // Uf and localidade go through setEstadoCidade so state and city are matched
                    // against the option lists rather than copied into the form directly.
                    setEstadoCidade(result.getUf(), result.getLocalidade());
                }

                @Override
                public void onError() {
                    loadingEnderecoData.setValue(false);
                }
            });
            this.loadingEnderecoData.setValue(true);
        }
    });

    /**
     * Package-visible and shared by the CEP lookup callbacks, the focus listeners and
     * setEstadoCidade.
     */
    CadastroEnderecoFields endereco = new CadastroEnderecoFields();

    private EstadoOptionSelectorItem[] opcoesUF;
    /**
     * Starts empty so getOpcoesCidade returns an array, not null, before any state is chosen.
     */
    private CidadeOptionSelectorItem[] opcoesCidade = new CidadeOptionSelectorItem[] {};

    private String ufSelecionada;

    private MutableLiveData<Boolean> loadingUFs;
    private MutableLiveData<Boolean> loadingCidades;
    MutableLiveData<Boolean> loadingEnderecoData;

    private View.OnFocusChangeListener onFocusCEP;
    private View.OnFocusChangeListener onFocusEndereco;
    private View.OnFocusChangeListener onFocusBairro;
    private View.OnFocusChangeListener onFocusCidade;
    private View.OnFocusChangeListener onFocusEstado;

    public CadastroEnderecoViewModel(@NonNull Application application) {
        super(application);

        // State options are built from whatever EnderecoUtil holds at construction; loadUFS
        // rebuilds them later.
        this.opcoesUF = this.getListOpcoesUF();
        this.loadingUFs = new MutableLiveData<>(false);
        this.loadingCidades = new MutableLiveData<>(false);
        this.loadingEnderecoData = new MutableLiveData<>(false);

        // Each listener validates only on blur, passing true for ativarErros, unlike the silent
        // checks from getValidators.
        this.onFocusCEP = (v, hasFocus) -> {
            if(!hasFocus) {
                endereco.isCEPValid(true);
            }
        };
        this.onFocusEndereco = (v, hasFocus) -> {
            if(!hasFocus) {
                endereco.isEnderecoValid(true);
            }
        };
        this.onFocusBairro = (v, hasFocus) -> {
            if(!hasFocus) {
                endereco.isBairroValid(true);
            }
        };
        this.onFocusCidade = (v, hasFocus) -> {
            if(!hasFocus) {
                endereco.isCidadeValid(true);
            }
        };
        this.onFocusEstado = (v, hasFocus) -> {
            if(!hasFocus) {
                endereco.isEstadoValid(true);
            }
        };
    }

    public CadastroEnderecoFields getEndereco() {
        return endereco;
    }

    public View.OnFocusChangeListener getOnFocusCEP() {
        return onFocusCEP;
    }

    public View.OnFocusChangeListener getOnFocusEndereco() {
        return onFocusEndereco;
    }

    public View.OnFocusChangeListener getOnFocusBairro() {
        return onFocusBairro;
    }

    public View.OnFocusChangeListener getOnFocusCidade() {
        return onFocusCidade;
    }

    public View.OnFocusChangeListener getOnFocusEstado() {
        return onFocusEstado;
    }

    public void loadUFS() {
        loadingUFs.setValue(true);
        // Rebuilds the state options and clears the flag; it runs either from the EnderecoUtil
        // listener or directly when setListaUFs returns null.
        Runnable callback = () -> {
            opcoesUF = getListOpcoesUF();
            loadingUFs.setValue(false);
        };
        if(EnderecoUtil.setListaUFs(getApplication().getApplicationContext(), true, (errorPair, listaUFs) -> callback.run()) == null) {
            callback.run();
        }
    }

    private void loadCidades(@NonNull String estadoSelecionado, boolean loadingAtivado, ICallback callback) {
        // Fewer than two characters cannot yield an abbreviation, so nothing loads, no flag
        // changes and the callback is never called.
        if (estadoSelecionado.length() < 2) {
            return;
        }

        if (loadingAtivado) { loadingCidades.setValue(true); }
        // Only the first two characters are used, e.g. "SPX" loads cities for "SP".
        String estadoSigla = estadoSelecionado.substring(0, 2);
        Runnable aoCarregar = () -> {
            opcoesCidade = getListOpcoesCidade(estadoSigla);

            // An empty result, including the case where getListOpcoesCidade found no cities, shows
            // the load-error toast.
            if (opcoesCidade.length <= 0) {
                Toast.makeText(getApplication().getApplicationContext(), R.string.erroCarregarCidades, Toast.LENGTH_LONG).show();
            }

            if (loadingAtivado) { loadingCidades.setValue(false); }

            // The callback runs after opcoesCidade is replaced, so it sees the new list; it
            // receives null for both arguments.
            if (callback != null) {
                callback.callback(null, null);
            }
        };

        if (EnderecoUtil.setCidadesFromUF(getApplication().getApplicationContext(), estadoSigla, (errorPair, listaCidades) -> aoCarregar.run()) == null) {
            aoCarregar.run();
        }
    }

    public void loadCidades(@NonNull String estadoSelecionado) {
        // Public entry: input for which Util.ehVazio returns true is ignored, and otherwise the
        // loading flag is driven with no follow-up callback.
        if (Util.ehVazio(estadoSelecionado)) {
            return;
        }
        this.loadCidades(estadoSelecionado, true, null);
    }

    private EstadoOptionSelectorItem[] getListOpcoesUF() {
        String[] siglasUFs = EnderecoUtil.getStringArrayUFs();
        EstadoOptionSelectorItem[] opcoes = new EstadoOptionSelectorItem[siglasUFs.length];

        for (int i = 0; i < siglasUFs.length; i++) {
            opcoes[i] = new EstadoOptionSelectorItem(siglasUFs[i]);
        }
        return opcoes;
    }

    private CidadeOptionSelectorItem[] getListOpcoesCidade(String estadoSelecionado) {
        CidadeObj.CidadeJson[] cidades = EnderecoUtil.getCidadesFromUF(estadoSelecionado);

        // No cities for the state yields an empty array instead of null, so callers can check
        // length.
        if (cidades == null) {
            return new CidadeOptionSelectorItem[]{};
        }

        CidadeOptionSelectorItem[] opcoes = new CidadeOptionSelectorItem[cidades.length];

        for(int i=0; i < cidades.length; i++) {
            opcoes[i] = new CidadeOptionSelectorItem(cidades[i]);
        }

        return opcoes;
    }

    public LiveData<Boolean> getLoadingUFs() {
        return loadingUFs;
    }

    public LiveData<Boolean> getLoadingCidades() { return loadingCidades; }

    public LiveData<Boolean> getLoadingEnderecoData() { return loadingEnderecoData; }

    public CidadeOptionSelectorItem[] getOpcoesCidade() {
        return opcoesCidade;
    }

    public EstadoOptionSelectorItem[] getOpcoesUF() {
        return opcoesUF;
    }

    public String getUfSelecionada() {
        return ufSelecionada;
    }

    public void setUfSelecionada(String ufSelecionada) {
        this.ufSelecionada = ufSelecionada;
    }

    public void setEstadoCidade(String estado, String cidade) {
        // Clears state, city, city id and the selected UF first, so any early return leaves the
        // form blank rather than holding the previous address.
        endereco.setEstado(null);
        endereco.setCidade(null);
        endereco.setCidadeId(null);
        setUfSelecionada(null);

        if (Util.ehVazio(estado) || estado.length() < 2 || Util.ehVazio(cidade)) {
            return;
        }

        // Only the first two characters count and they are upper-cased, e.g. "sp" becomes "SP".
        String estadoSigla = estado.substring(0, 2).toUpperCase();

        if (opcoesUF.length <= 0) {
            return;
        }

        for(EstadoOptionSelectorItem opcao: opcoesUF) {
            // Every option is deselected before its comparison, so after the loop only options
            // whose title starts with the abbreviation, ignoring case, stay selected.
            opcao.setSelected(false);

            String estadoOpcao = opcao.getOptionTitle().substring(0, 2);
            if (estadoOpcao.equalsIgnoreCase(estadoSigla)) {
                opcao.setSelected(true);
                setUfSelecionada(estadoSigla);
                endereco.setEstado(estadoSigla);

                // Faz o load das cidades e seleciona a opção com o nome correspondente.
                loadCidades(estadoSigla, true, (e, obj) -> {
                    // Runs after the city list for the abbreviation is replaced; an empty list
                    // leaves cidade and cidadeId null from the reset above.
                    if (opcoesCidade.length <= 0) {
                        return;
                    }

                    for (CidadeOptionSelectorItem opcaoCidade: opcoesCidade) {
                        opcaoCidade.setSelected(false);

                        String nomeCidadeOpcao = opcaoCidade.getOptionTitle();
                        // Names are compared ignoring case and the caller's spelling is stored,
                        // not the option title; the loop does not stop at a match, so if several
                        // titles match, the last one's id is kept.
                        if (nomeCidadeOpcao.equalsIgnoreCase(cidade)) {
                            opcaoCidade.setSelected(true);
                            endereco.setCidade(cidade);
                            endereco.setCidadeId(opcaoCidade.getCidadeJson().getId());
                        }
                    }
                });
            }
        }
    }

    public final WeakEditTextWatcherInstantiator[] getWeakEditTextWatcherInstantiators() {
        // Builds a new array on each call, with the mask instantiator before the lookup one.
        return new WeakEditTextWatcherInstantiator[]{
          cepTextWatcherInstantiator,
          cepLoadEnderecoTextWatcherInstantiator
        };
    }
}
