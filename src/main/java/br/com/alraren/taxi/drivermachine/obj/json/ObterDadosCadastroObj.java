/*
 * Loads the data a new registration needs, requested by position and, when set, by driver id. The
 * reply fills response with the centrals open for registration, the vehicle types and the
 * documents. One reply is kept in the static instance, so a step must call setInstance before
 * later steps read it through getInstance.
 */
package br.com.alraren.taxi.drivermachine.obj.json;

import br.com.alraren.taxi.drivermachine.obj.DefaultObj;

import java.io.Serializable;

/**
 * Request and reply of "configuracao/obterDadosCadastro": the centrals open for registration, the
 * vehicle types and the documents to photograph.
 */
public class ObterDadosCadastroObj extends DefaultObj {
    /**
     * The request fields are transient, so serialization carries only response.
     */
    private transient Double latitude;
    private transient Double longitude;
    private transient String taxistaId;
    private ObterDadosCadastroJson response;

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public String getTaxistaId() {
        return taxistaId;
    }

    public void setTaxistaId(String taxistaId) {
        this.taxistaId = taxistaId;
    }

    public ObterDadosCadastroJson getResponse() {
        return response;
    }

    public static class ObterDadosCadastroJson implements Serializable {

        /** The data of the registration under way, shared by its steps. */
        private static ObterDadosCadastroJson instance;

        private GrupoBandeira[] grupo_bandeiras;
        private Veiculo[] veiculos;
        private Documento[] documentos;

        /**
         * Returns null until setInstance has been called. Because the field is static, it is never
         * part of a serialized instance, and each setInstance call replaces it for every reader.
         */
        public static ObterDadosCadastroJson getInstance() {
            return instance;
        }

        public static void setInstance(ObterDadosCadastroJson instance) {
            ObterDadosCadastroJson.instance = instance;
        }

        public GrupoBandeira[] getGrupo_bandeiras() {
            return grupo_bandeiras;
        }

        public Veiculo[] getVeiculos() {
            return veiculos;
        }

        public Documento[] getDocumentos() {
            return documentos;
        }

        public static class GrupoBandeira implements Serializable {
            /**
             * Primitive int ids, unlike the String ids used elsewhere in this package; an unset id
             * reads as 0.
             */
            private int id;
            private String cidade;
            private String uf;

            public int getId() {
                return id;
            }

            public String getCidade() {
                return cidade;
            }

            public String getUf() {
                return uf;
            }
        }

        public static class Veiculo implements Serializable {
            private int id;
            private String nome;
            private String icone_url;
            /**
             * Primitive, so it reads as false when unset.
             */
            private boolean exigir_cor;

            public int getId() {
                return id;
            }

            public String getNome() {
                return nome;
            }

            public String getIcone_url() {
                return icone_url;
            }

            public boolean isExigir_cor() {
                return exigir_cor;
            }
        }

        public static class Documento implements Serializable {
            /**
             * A String key for the document's type, while the ids of the other nested types here
             * are ints.
             */
            private String tipo;
            private String nome;

            public String getTipo() {
                return tipo;
            }

            public String getNome() {
                return nome;
            }
        }
    }
}
