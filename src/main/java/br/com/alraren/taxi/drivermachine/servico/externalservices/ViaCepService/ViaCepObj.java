package br.com.alraren.taxi.drivermachine.servico.externalservices.ViaCepService;

/**
 * The address of a CEP as the lookup answers it; erro is set for a CEP it does not know.
 */
public class ViaCepObj {
    private boolean erro;
    private String logradouro;
    private String bairro;
    private String uf;
    private String localidade;

    public boolean isErro() {
        return erro;
    }

    public String getLogradouro() {
        return logradouro;
    }

    public String getBairro() {
        return bairro;
    }

    public String getUf() {
        return uf;
    }

    public String getLocalidade() {
        return localidade;
    }
}
