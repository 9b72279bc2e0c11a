/*
 * Photo step for registration documents, with one photo slot per document in the server's
 * registration data and in that list's order. carregarDados downloads any existing document
 * attachment with Glide into its slot and records its type in tipoDocCarregados, and setFoto
 * clears that record whenever the slot is replaced. salvarDados walks the same list, so each slot
 * index matches its document, and sends JPEG bytes only for photos that were not just reloaded.
 */
package br.com.alraren.taxi.drivermachine.cadastro;

import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import br.com.alraren.taxi.drivermachine.R;
import br.com.alraren.taxi.drivermachine.obj.enumerator.CadastroEtapaEnum;
import br.com.alraren.taxi.drivermachine.obj.json.BuscarCadastroTaxistaObj;
import br.com.alraren.taxi.drivermachine.obj.json.ObterDadosCadastroObj;
import br.com.alraren.taxi.drivermachine.util.Util;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.ArrayList;
import java.util.List;

public class CadastroEtapaFotoDocumentosActivity extends CadastroEtapaFotoActivity {

    /**
     * Types of documents whose slot still holds the photo downloaded from the server; an entry is
     * removed as soon as that slot gets any other photo.
     */
    private List<String> tipoDocCarregados = new ArrayList<>();

    /**
     * Photo per document index, created lazily by getFoto with one entry per document.
     */
    private Drawable[] fotos = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public CadastroEtapaEnum etapaAtual() {
        return CadastroEtapaEnum.ETAPA_FOTO_DOCUMENTOS;
    }

    @Override
    protected void salvarDados() {
        int i = 0;
        for (ObterDadosCadastroObj.ObterDadosCadastroJson.Documento documento : getObterDadosCadastroJson().getDocumentos()) {
            // In edit mode an unchanged downloaded photo is stored as null rather than re-encoded.
            // Example: documents A and B are both downloaded and the user retakes B, so setFoto
            // has removed B; A gets null and B gets the JPEG bytes of the new photo.
            if (isEditMode() && tipoDocCarregados.contains(documento.getTipo()))
                getCadTaxiObj().setFoto(documento.getTipo(), null);
            else
                getCadTaxiObj().setFoto(documento.getTipo(), Util.getJpegBytes(getFoto(i)));
            i++;
        }
    }

    @Override
    protected void carregarDados() {
        // Cleared first so types from an earlier load can't mark a slot as unchanged.
        tipoDocCarregados.clear();
        for (int i = 0; i < getObterDadosCadastroJson().getDocumentos().length; i++){
            ObterDadosCadastroObj.ObterDadosCadastroJson.Documento doc = getObterDadosCadastroJson().getDocumentos()[i];
            BuscarCadastroTaxistaObj.BuscarCadastroTaxistaJson.FotoAnexo fotoAnexoDocumento = getCadTaxiObj().getFotoAnexoDocumento(doc.getTipo());
            // A document without an attachment URL keeps an empty slot.
            if (fotoAnexoDocumento != null && !Util.ehVazio(fotoAnexoDocumento.getUrl())) {
                // Copied into a final local because the anonymous target needs an effectively
                // final index.
                int finalI = i;
                Glide
                        .with(this)
                        .asDrawable()
                        .load(fotoAnexoDocumento.getUrl())
                        .into(new CustomTarget<Drawable>() {
                            @Override
                            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                // setFoto removes the type from tipoDocCarregados, so the add must
                                // come after it; in the other order the downloaded photo would
                                // count as replaced and be uploaded again.
                                setFoto(finalI, resource);
                                tipoDocCarregados.add(doc.getTipo());
                                setProgressDialogState(false);
                            }

                            @Override
                            public void onLoadCleared(@Nullable Drawable placeholder) {
                            }

                            @Override
                            public void onLoadStarted(@Nullable Drawable placeholder) {
                                super.onLoadStarted(placeholder);
                                // One dialog is shared by all downloads; it stays until every
                                // started one has finished or failed.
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
    }

    @Override
    protected CadastroFotoInstrucoesFragment.CadastroFotoInstrucao[] getInstrucoes() {
        return new CadastroFotoInstrucoesFragment.CadastroFotoInstrucao[] {
            new CadastroFotoInstrucoesFragment.CadastroFotoInstrucao(R.string.cadastro_instrucao_foco_documento, R.string.cadastro_instrucao_foto_documento_descricao, R.drawable.ic_foco_documento),
            new CadastroFotoInstrucoesFragment.CadastroFotoInstrucao(R.string.cadastro_instrucao_iluminacao, R.string.cadastro_instrucao_iluminacao_documento_descricao, R.drawable.ic_iluminacao),
            new CadastroFotoInstrucoesFragment.CadastroFotoInstrucao(R.string.cadastro_instrucao_documento_aberto, R.string.cadastro_instrucao_documento_aberto_descricao, R.drawable.ic_cnh)
        };
    }

    @Override
    protected int getDescricaoInstrucoes() {
        return R.string.cadastro_foto_documento_descricao;
    }

    @Override
    protected int getQuantidadeFotos() {
        return getObterDadosCadastroJson().getDocumentos().length;
    }

    @Override
    protected String getSubtitulo(int index) {
        // The subtitle of a slot is that document's name, so index must lie within the document
        // list.
        return getObterDadosCadastroJson().getDocumentos()[index].getNome();
    }

    @Override
    protected Drawable getFoto(int index) {
        if (fotos == null) fotos = new Drawable[getQuantidadeFotos()];
        // An index past the array yields null instead of throwing.
        if (index >= fotos.length) return null;
        return fotos[index];
    }

    @Override
    protected void setFoto(int index, Drawable foto) {
        // An index outside the document list is ignored. A valid one replaces the slot and drops
        // the document's type from tipoDocCarregados, so salvarDados treats it as a new photo to
        // upload.
        if (index < 0 || index >= getQuantidadeFotos()) return;
        fotos[index] = foto;
        tipoDocCarregados.remove(getObterDadosCadastroJson().getDocumentos()[index].getTipo());
    }

}
