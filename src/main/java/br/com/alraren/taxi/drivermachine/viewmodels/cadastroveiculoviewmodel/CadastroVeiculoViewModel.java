/*
 * Holds the vehicle form and the colour choices for the vehicle step. Both are built once per
 * ViewModel, and the getters return the same instances every time, so the form's values last as
 * long as the ViewModel does.
 */
package br.com.alraren.taxi.drivermachine.viewmodels.cadastroveiculoviewmodel;

import android.app.Application;

import androidx.annotation.NonNull;

import br.com.alraren.taxi.drivermachine.R;
import br.com.alraren.taxi.drivermachine.obj.optionselectorobjs.CorOptionSelectorItem;
import br.com.alraren.taxi.drivermachine.viewmodels.CadastroBaseViewModel;

/**
 * ViewModel of the vehicle form: its fields and the colours offered.
 */
public class CadastroVeiculoViewModel extends CadastroBaseViewModel {
    private final CadastroVeiculoFields veiculo = new CadastroVeiculoFields();
    private final CorOptionSelectorItem[] opcoesCor;

    public CadastroVeiculoViewModel(@NonNull Application application) {
        super(application);
        // Each option pairs a string resource with a hex code without the hash, the form
        // setCorWithHexadecimal takes. The array's order is what positions refer to:
        // CadastroEnvioTest picks position 2 and expects Prata on the server.
        opcoesCor = new CorOptionSelectorItem[]{
                new CorOptionSelectorItem(application.getString(R.string.corBranco), "FFFFFF"),
                new CorOptionSelectorItem(application.getString(R.string.corPreto), "000000"),
                new CorOptionSelectorItem(application.getString(R.string.corPrata), "C0C0C0"),
                new CorOptionSelectorItem(application.getString(R.string.corCinza), "808080"),
                new CorOptionSelectorItem(application.getString(R.string.corVermelho), "C62828"),
                new CorOptionSelectorItem(application.getString(R.string.corAzul), "1565C0"),
                new CorOptionSelectorItem(application.getString(R.string.corVerde), "2E7D32"),
                new CorOptionSelectorItem(application.getString(R.string.corAmarelo), "FBC02D")
        };
    }

    public CadastroVeiculoFields getVeiculo() {
        return veiculo;
    }

    public CorOptionSelectorItem[] getOpcoesCor() {
        return opcoesCor;
    }

}
