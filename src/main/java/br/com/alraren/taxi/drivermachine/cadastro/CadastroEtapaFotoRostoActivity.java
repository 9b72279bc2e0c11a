/*
 * Photo step for the driver's face, using a single slot. carregarDados downloads an existing face
 * attachment with Glide and marks it as loaded, and setFoto clears that mark whenever the slot
 * changes. salvarDados uses the mark to decide between sending the photo as JPEG bytes or null.
 * onCreate also tells the photo view model that a profile picture is being captured.
 */
package br.com.alraren.taxi.drivermachine.cadastro;

import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import br.com.alraren.taxi.drivermachine.R;
import br.com.alraren.taxi.drivermachine.obj.enumerator.CadastroEtapaEnum;
import br.com.alraren.taxi.drivermachine.obj.json.BuscarCadastroTaxistaObj;
import br.com.alraren.taxi.drivermachine.util.Util;
import br.com.alraren.taxi.drivermachine.viewmodels.cadastrofotoviewmodel.CadastroFotoViewModel;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

public class CadastroEtapaFotoRostoActivity extends CadastroEtapaFotoActivity {

    private CadastroFotoViewModel viewModel;
    /**
     * True only while the slot holds the photo downloaded from the server; any setFoto call resets
     * it.
     */
    private boolean fotoCarregada;
    /**
     * Single-entry array created lazily by getFoto.
     */
    Drawable[] fotos = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = new ViewModelProvider(this).get(CadastroFotoViewModel.class);
        // Flags this step's photo view model as capturing a profile picture.
        viewModel.setIsCapturingProfile(true);
    }

    @Nullable
    @Override
    public CadastroEtapaEnum etapaAtual() {
        return CadastroEtapaEnum.ETAPA_FOTO_ROSTO;
    }

    @Override
    protected void salvarDados() {
        // An unchanged downloaded photo is saved as null instead of being re-encoded; any other
        // content of slot 0 goes through Util.getJpegBytes.
        if (!fotoCarregada)
            getCadTaxiObj().setFotoRosto(Util.getJpegBytes(getFoto(0)));
        else getCadTaxiObj().setFotoRosto(null);
    }

    @Override
    protected void carregarDados() {
        BuscarCadastroTaxistaObj.BuscarCadastroTaxistaJson.FotoAnexo fotoRostoAnexo = getCadTaxiObj().getFotoRostoAnexo();
        // With no attachment or an empty URL, nothing is downloaded.
        if (fotoRostoAnexo != null && !Util.ehVazio(fotoRostoAnexo.getUrl())) {
            Glide
                    .with(this)
                    .asDrawable()
                    .load(fotoRostoAnexo.getUrl())
                    .into(new CustomTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            // setFoto resets fotoCarregada, so the flag must be set after it; in
                            // the other order the downloaded photo would be uploaded again on
                            // save.
                            setFoto(0, resource);
                            fotoCarregada = true;
                            setProgressDialogState(false);
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {
                        }

                        @Override
                        public void onLoadStarted(@Nullable Drawable placeholder) {
                            super.onLoadStarted(placeholder);
                            setProgressDialogState(true);
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                            setProgressDialogState(false);
                        }
                    });
        }
    }

    @Override
    protected CadastroFotoInstrucoesFragment.CadastroFotoInstrucao[] getInstrucoes() {
        return new CadastroFotoInstrucoesFragment.CadastroFotoInstrucao[] {
            new CadastroFotoInstrucoesFragment.CadastroFotoInstrucao(R.string.cadastro_instrucao_rosto, R.string.cadastro_instrucao_rosto_descricao, R.drawable.ic_foto_rosto),
            new CadastroFotoInstrucoesFragment.CadastroFotoInstrucao(R.string.cadastro_instrucao_iluminacao, R.string.cadastro_instrucao_iluminacao_descricao, R.drawable.ic_iluminacao),
            new CadastroFotoInstrucoesFragment.CadastroFotoInstrucao(R.string.cadastro_instrucao_acessorios, R.string.cadastro_instrucao_acessorios_descricao, R.drawable.ic_acessorios),
        };
    }

    @Override
    protected int getDescricaoInstrucoes() {
        return R.string.cadastro_foto_rosto_descricao;
    }

    @Override
    protected int getQuantidadeFotos() {
        // Exactly one photo, so 0 is the only valid slot index.
        return 1;
    }

    @Override
    protected String getSubtitulo(int index) {
        // The single slot has no subtitle.
        return null;
    }

    @Override
    protected Drawable getFoto(int index) {
        if (fotos == null) fotos = new Drawable[getQuantidadeFotos()];
        if (index >= fotos.length) return null;
        return fotos[index];
    }

    @Override
    protected void setFoto(int index, Drawable foto) {
        // An out-of-range index is ignored; anything else counts as a new photo, so fotoCarregada
        // goes back to false.
        if (index < 0 || index >= getQuantidadeFotos()) return;
        fotos[index] = foto;
        fotoCarregada = false;
    }

}
