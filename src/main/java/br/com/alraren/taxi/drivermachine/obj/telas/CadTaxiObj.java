/*
 * Holds one driver registration while its steps fill it in, through a static instance that
 * setInstance places and getInstance returns, null until then. Text fields carry the data; new
 * photos sit in transient fields, the face photo on its own and document photos in a map by type.
 * setAlterandoCadastro switches to edit mode: it takes the stored attachments and clears the new
 * document photos, though the face photo stays. It must therefore run before new document photos
 * are set, or they are lost.
 */
package br.com.alraren.taxi.drivermachine.obj.telas;

import br.com.alraren.taxi.drivermachine.obj.enumerator.FotoTypeEnum;
import br.com.alraren.taxi.drivermachine.obj.enumerator.SexoEnum;
import br.com.alraren.taxi.drivermachine.obj.json.BuscarCadastroTaxistaObj.BuscarCadastroTaxistaJson.FotoAnexo;

import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * The driver being registered, filled step by step; in edit mode it starts from the stored
 * registration, whose photos are addresses (anexos) until new ones are taken. The photos are sent
 * apart from the data, so they are left out of its JSON.
 */
public class CadTaxiObj implements Serializable {

    /** The registration under way, shared by its steps. */
    private static CadTaxiObj instance;
    private String nomeCompleto;
    private String email;
    private String cpf;
    private String telefone;
    private Date dataNascimento;
    private SexoEnum sexo;
    private String cep;
    private String endereco;
    private String numero_endereco;
    private String complemento;
    private String bairro;
    private String cidade;
    private String cidade_id;
    private String uf;
    private String bandeiraSelecionadaId;
    /**
     * An int, so it is 0 until set, and nothing here checks its range.
     */
    private int veiculo_tipo_id;
    private String numero_cnh;
    private String placa;
    private String modelo;
    private String anoModelo;
    private String corVeiculo;
    private String corVeiculoHexadecimal;
    /**
     * Transient, as are the other photo and edit-mode fields, so Java serialization leaves them
     * out. After Java deserialization the two maps are null, since their initializers do not run
     * then.
     */
    private transient byte[] fotoRosto;
    private transient Map<String, byte[]> fotos = new HashMap<>();
    private transient boolean alterandoCadastro;
    private transient FotoAnexo fotoRostoAnexo;
    private transient Map<String, FotoAnexo> fotosAnexo = new HashMap<>();

    /**
     * Returns null before setInstance runs, and again after setInstance(null).
     */
    public static CadTaxiObj getInstance() {
        return instance;
    }

    public static void setInstance(CadTaxiObj instance) {
        CadTaxiObj.instance = instance;
    }

    public String getNomeCompleto() {
        return nomeCompleto;
    }

    public void setNomeCompleto(String nomeCompleto) {
        this.nomeCompleto = nomeCompleto;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getCpf() {
        return cpf;
    }

    public void setCpf(String cpf) {
        this.cpf = cpf;
    }

    public String getTelefone() {
        return telefone;
    }

    public void setTelefone(String telefone) {
        this.telefone = telefone;
    }

    public Date getDataNascimento() {
        return dataNascimento;
    }

    public void setDataNascimento(Date dataNascimento) {
        // Stores the Date itself, so a later change to it by the caller shows here.
        this.dataNascimento = dataNascimento;
    }

    public SexoEnum getSexo() {
        return sexo;
    }

    public void setSexo(SexoEnum sexo) {
        this.sexo = sexo;
    }

    public String getCep() {
        return cep;
    }

    public void setCep(String cep) {
        this.cep = cep;
    }

    public String getEndereco() {
        return endereco;
    }

    public void setEndereco(String endereco) {
        this.endereco = endereco;
    }

    public String getNumero_endereco() {
        return numero_endereco;
    }

    public void setNumero_endereco(String numero_endereco) {
        this.numero_endereco = numero_endereco;
    }

    public String getComplemento() {
        return complemento;
    }

    public void setComplemento(String complemento) {
        this.complemento = complemento;
    }

    public String getBairro() {
        return bairro;
    }

    public void setBairro(String bairro) {
        this.bairro = bairro;
    }

    public String getCidade() {
        return cidade;
    }

    public void setCidade(String cidade) {
        this.cidade = cidade;
    }

    public String getCidade_id() {
        return cidade_id;
    }

    public void setCidade_id(String cidade_id) {
        this.cidade_id = cidade_id;
    }

    public String getUf() {
        return uf;
    }

    public void setUf(String uf) {
        this.uf = uf;
    }

    public String getBandeiraSelecionadaId() {
        return bandeiraSelecionadaId;
    }

    public void setBandeiraSelecionadaId(String bandeiraSelecionadaId) {
        this.bandeiraSelecionadaId = bandeiraSelecionadaId;
    }

    public int getVeiculo_tipo_id() {
        return veiculo_tipo_id;
    }

    public void setVeiculo_tipo_id(int veiculo_tipo_id) {
        this.veiculo_tipo_id = veiculo_tipo_id;
    }

    public String getNumero_cnh() {
        return numero_cnh;
    }

    public void setNumero_cnh(String numero_cnh) {
        this.numero_cnh = numero_cnh;
    }

    public String getPlaca() {
        return placa;
    }

    public void setPlaca(String placa) {
        this.placa = placa;
    }

    public String getModelo() {
        return modelo;
    }

    public void setModelo(String modelo) {
        this.modelo = modelo;
    }

    public String getAnoModelo() {
        return anoModelo;
    }

    public void setAnoModelo(String anoModelo) {
        this.anoModelo = anoModelo;
    }

    public String getCorVeiculo() {
        return corVeiculo;
    }

    public void setCorVeiculo(String corVeiculo) {
        this.corVeiculo = corVeiculo;
    }

    public String getCorVeiculoHexadecimal() {
        return corVeiculoHexadecimal;
    }

    public void setCorVeiculoHexadecimal(String corVeiculoHexadecimal) {
        this.corVeiculoHexadecimal = corVeiculoHexadecimal;
    }

    public byte[] getFotoRosto() {
        return fotoRosto;
    }

    /**
     * Stored apart from fotos, so setAlterandoCadastro leaves it as it is.
     */
    public void setFotoRosto(byte[] fotoRosto) {
        this.fotoRosto = fotoRosto;
    }

    /** The photo of a document type. */
    public byte[] getFoto(String tipo) {
        // Null for a type with no new photo, and after setAlterandoCadastro that is every type
        // until setFoto runs.
        return fotos.get(tipo);
    }

    public void setFoto(String tipo, byte[] foto) {
        // Replaces any earlier photo of the same type, keeping the array itself, not a copy.
        fotos.put(tipo, foto);
    }

    public boolean isAlterandoCadastro() {
        return alterandoCadastro;
    }

    /**
     * Makes this the stored registration being changed: its photos are the stored ones (the face
     * under "1", each document under its type) until new ones are taken.
     */
    public void setAlterandoCadastro(Map<String, FotoAnexo> anexos) {
        // This is the only place the flag is set, and no method clears it, so an instance stays in
        // edit mode.
        this.alterandoCadastro = true;
        // Copies the map, so later changes to the caller's map and the remove below do not affect
        // each other; anexos must not be null.
        this.fotosAnexo = new HashMap<>(anexos);
        // Takes the face entry out of the document map. For example, anexos holding the face key
        // and a type t gives fotoRostoAnexo the face attachment and leaves only t in fotosAnexo;
        // without the face key, fotoRostoAnexo becomes null.
        this.fotoRostoAnexo = fotosAnexo.remove(FotoTypeEnum.FOTO_ROSTO.getData());
        // Drops document photos taken before, so edit mode starts from the stored ones only.
        this.fotos = new HashMap<>();
    }

    public FotoAnexo getFotoRostoAnexo() {
        return fotoRostoAnexo;
    }

    public FotoAnexo getFotoAnexoDocumento(String tipo) {
        // Null for a type without an attachment, and also for the face type, which the remove in
        // setAlterandoCadastro took out.
        return fotosAnexo.get(tipo);
    }
}
