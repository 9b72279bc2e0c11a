/*
 * Defines the driver registration steps, each with a sequence number, a title resource and an
 * optional error-description resource. Navigation between steps goes by the order field:
 * getAnterior and getProximo look up the constant whose order is one below or above.
 * getEtapasRegistro trims the sorted list down to the five steps that hold data, and
 * getEtapasIncompletas checks those steps against a CadTaxiObj and the server's registration data.
 * Any step with at least one empty field is reported as incomplete.
 */
package br.com.alraren.taxi.drivermachine.obj.enumerator;

import android.content.Context;

import androidx.annotation.Nullable;

import br.com.alraren.taxi.drivermachine.R;
import br.com.alraren.taxi.drivermachine.obj.json.ObterDadosCadastroObj;
import br.com.alraren.taxi.drivermachine.obj.telas.CadTaxiObj;
import br.com.alraren.taxi.drivermachine.util.Util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Enumerator representando etapas do cadastro do taxista.
 */
public enum CadastroEtapaEnum {
    /**
     * Order -1 puts the city list before all other steps, and its getNumeroEtapa is 0.
     */
    ETAPA_LISTA_CENTRAIS(-1, R.string.cidades),
    ETAPA_DADOS_PESSOAIS(0, R.string.dadospessoais),
    ETAPA_FOTO_ROSTO(1, R.string.fotoRosto, R.string.descricaoErrorFotoRosto),
    ETAPA_ENDERECO(2, R.string.endereco),
    ETAPA_VEICULO(3, R.string.veiculo),
    ETAPA_FOTO_DOCUMENTOS(4, R.string.documentos, R.string.descricaoErrorFotoDocumentos),
    ETAPA_CONFIRMACAO(5, R.string.cadastro),
    ETAPA_AGRADECIMENTO(6, R.string.enviado);


    /**
     * A value of -1 in titulo or descricaoError means no resource, and the matching getter then
     * returns null.
     */
    private int order = -1;
    private int titulo = -1;
    private int descricaoError = -1;

    /**
     * With this constructor descricaoError stays -1, so getDescricaoError returns null.
     */
    CadastroEtapaEnum(int order, int titulo) {
        this.order = order;
        this.titulo = titulo;
    }

    CadastroEtapaEnum(int order, int titulo, int descricaoError) {
        this.order = order;
        this.titulo = titulo;
        this.descricaoError = descricaoError;
    }

    /**
     * Order da etapa na sequencia em que ela deve aparecer.
     */
    public int getOrdem() {
        return order;
    }

    /**
     * Permite obter o número da etapa sem começar do 0.
     */
    public int getNumeroEtapa() {
        return order + 1;
    }

    @Nullable
    public String getTitulo(Context context) {
        if (titulo != -1) {
            return context.getString(titulo);
        } else {
            return null;
        }
    }

    @Nullable
    public String getDescricaoError(Context context) {
        if (descricaoError != -1) {
            return context.getString(descricaoError);
        } else {
            return null;
        }
    }

    /**
     * Número total de etapas.
     */
    public static int getTotalDeEtapas() {
        return values().length;
    }

    /**
     * Número total de etapas de registro.
     */
    public static int getTotalDeEtapasDeRegistro() {
        // With eight constants this gives 5, the same count getEtapasRegistro returns.
        return values().length - 3;
    }

    /**
     * Retorna um array contendo as etapas de registro, excluindo as etapas de agradecimento e as
     * centrais para cadastro.
     */
    public static CadastroEtapaEnum[] getEtapasRegistro() {
        CadastroEtapaEnum[] etapas = CadastroEtapaEnum.getEtapasOrdenado();
        // With eight sorted steps this is copyOfRange(etapas, 1, 6), which keeps indices 1 to 5.
        // It drops ETAPA_LISTA_CENTRAIS at the front and ETAPA_CONFIRMACAO and ETAPA_AGRADECIMENTO
        // at the end.
        return Arrays.copyOfRange(etapas, 1, etapas.length - 2);
    }

    /**
     * Retorna uma lista com as etapas de cadastro que estão incompletas com base nos dados do objeto
     * @param regObj
     */
    public static List<CadastroEtapaEnum> getEtapasIncompletas(CadTaxiObj regObj, ObterDadosCadastroObj.ObterDadosCadastroJson json) {
        List<CadastroEtapaEnum> incompletas = new ArrayList<>();
        CadastroEtapaEnum[] etapas = CadastroEtapaEnum.getEtapasRegistro();
        Object[] campos = null;
        // The switch covers every step getEtapasRegistro returns, so campos is rebuilt on each
        // pass. Steps are reported in order, and each at most once.
        for (CadastroEtapaEnum etapa : etapas) {
            switch (etapa) {
                case ETAPA_DADOS_PESSOAIS:
                    campos = new Object[] { regObj.getNomeCompleto(), regObj.getEmail(), regObj.getCpf(),
                                            regObj.getTelefone(), regObj.getDataNascimento(), regObj.getSexo() };
                    break;
                case ETAPA_FOTO_ROSTO:
                    // While an existing registration is being changed, the face-photo attachment
                    // is checked instead of the photo.
                    campos = new Object[] { regObj.isAlterandoCadastro() ? regObj.getFotoRostoAnexo() : regObj.getFotoRosto() };
                    break;
                case ETAPA_ENDERECO:
                    campos = new Object[] { regObj.getCep(), regObj.getEndereco(), regObj.getBairro(),
                                            regObj.getUf(), regObj.getCidade() };
                    break;
                case ETAPA_VEICULO:
                    // Colour is required only when the vehicle type in json with regObj's type id
                    // has exigir_cor. With no matching type it is not required. json must be
                    // non-null for this step and for the documents step.
                    boolean isObrigatorio = false;

                    for (ObterDadosCadastroObj.ObterDadosCadastroJson.Veiculo veiculo : json.getVeiculos()) {
                        if (veiculo.getId() == regObj.getVeiculo_tipo_id()) {
                            isObrigatorio = veiculo.isExigir_cor();
                            break;
                        }
                    }

                    if (isObrigatorio) {
                        campos = new Object[]{ regObj.getNumero_cnh(), regObj.getPlaca(), regObj.getModelo(),
                                regObj.getAnoModelo(), regObj.getCorVeiculo() };
                    } else {
                        campos = new Object[]{ regObj.getNumero_cnh(), regObj.getPlaca(), regObj.getModelo(), regObj.getAnoModelo() };
                    }
                    break;

                case ETAPA_FOTO_DOCUMENTOS:
                    // One entry per document type listed in json; an empty list leaves campos
                    // empty, so this step is then never reported incomplete.
                    List<Object> documentos = new ArrayList<>();

                    for (ObterDadosCadastroObj.ObterDadosCadastroJson.Documento documento : json.getDocumentos()) {
                        if (regObj.isAlterandoCadastro()) {
                            documentos.add(regObj.getFotoAnexoDocumento(documento.getTipo()));
                        } else {
                            documentos.add(regObj.getFoto(documento.getTipo()));
                        }
                    }
                    campos = documentos.toArray(new Object[documentos.size()]);
                    break;
            }
            for (Object campo : campos) {
                if (Util.ehVazio(campo)) {
                    incompletas.add(etapa);
                    // One empty field is enough; the break stops the same step from being added
                    // twice.
                    break;
                }
            }
        }
        return incompletas;
    }

    /**
     * Retorna um array contendo as etapas e ordenado crescentemente pela ordem.
     */
    public static CadastroEtapaEnum[] getEtapasOrdenado() {
        // values() returns a fresh array, so sorting it in place does not reorder other callers'
        // arrays. The comparator sorts by ascending order, so the result does not depend on
        // declaration order.
        CadastroEtapaEnum[] etapas = values();
        Arrays.sort(etapas, (o1, o2) -> {
            if (o1.getOrdem() < o2.getOrdem()) {
                return -1;
            } else if (o1.getOrdem() > o2.getOrdem()) {
                return 1;
            } else {
                return  0;
            }
        });
        return etapas;
    }

    @Nullable
    public CadastroEtapaEnum getAnterior() {
        // Example: ETAPA_DADOS_PESSOAIS asks for order -1 and gets ETAPA_LISTA_CENTRAIS;
        // ETAPA_LISTA_CENTRAIS asks for -2 and gets null.
        return getEtapaAtOrder(getOrdem() - 1);
    }

    @Nullable
    public CadastroEtapaEnum getProximo() {
        // ETAPA_AGRADECIMENTO asks for order 7, which no constant has, so it gets null.
        return getEtapaAtOrder(getOrdem() + 1);
    }

    @Nullable
    public static CadastroEtapaEnum getEtapaAtOrder(int ordem) {
        CadastroEtapaEnum[] etapas = values();
        for(CadastroEtapaEnum etapa : etapas) {
            if (etapa.order == ordem) {
                return etapa;
            }
        }

        return null;
    }
}
