/*
 * Holds a driver id and a response with the current terms-of-use and privacy-policy texts, their
 * ids, and an array of topics, each with a title, a summary and an icon link. ObterTermoAtualJson
 * also keeps one static instance that any code can set and read, independent of the object that
 * delivered it.
 */
package br.com.alraren.taxi.drivermachine.obj.json;

import br.com.alraren.taxi.drivermachine.obj.DefaultObj;

public class ObterTermoAtualObj extends DefaultObj {

    private ObterTermoAtualJson response;
    /**
     * Not transient, unlike the ids in several sibling classes, so it is part of the serialized
     * form; the explicit null matches the default.
     */
    private String taxista_id = null;

    public ObterTermoAtualJson getResponse() {
        return response;
    }

    public void setResponse(ObterTermoAtualJson response) {
        this.response = response;
    }

    public String getTaxista_id() {
        return taxista_id;
    }

    public void setTaxista_id(String taxista_id) {
        this.taxista_id = taxista_id;
    }

    public static class ObterTermoAtualJson {

        /**
         * Static and shared by the whole process: getInstance returns null until setInstance is
         * called, and a later setInstance replaces the value for every caller. Being static, it is
         * not part of any instance's serialized form.
         */
        private static ObterTermoAtualJson instance;

        private String termos_uso_id;
        private String termos_uso;

        private String politica_privacidade_id;
        private String politica_privacidade;

        /**
         * Null when unset; no accessor replaces it with an empty array.
         */
        private TopicosTermoDeUso[] topicos;

        public static ObterTermoAtualJson getInstance() {
            return instance;
        }

        public static void setInstance(ObterTermoAtualJson instance) {
            ObterTermoAtualJson.instance = instance;
        }

        public static class TopicosTermoDeUso {
            private String titulo;
            private String resumo;
            private String icone_android;

            public String getTitulo() {
                return titulo;
            }

            public void setTitulo(String titulo) {
                this.titulo = titulo;
            }

            public String getResumo() {
                return resumo;
            }

            public void setResumo(String resumo) {
                this.resumo = resumo;
            }

            /**
             * The accessor pair is named IconeUrl while the field keeps the name icone_android.
             */
            public String getIconeUrl() {
                return icone_android;
            }

            public void setIconeUrl(String icone_android) {
                this.icone_android = icone_android;
            }
        }

        public String getTermos_uso() {
            return termos_uso;
        }

        public void setTermos_uso(String termos_uso) {
            this.termos_uso = termos_uso;
        }

        public TopicosTermoDeUso[] getTopicos() {
            return topicos;
        }

        public void setTopicos(TopicosTermoDeUso[] topicos) {
            this.topicos = topicos;
        }

        public String getPolitica_privacidade() { return politica_privacidade; }

        public void setPolitica_privacidade(String politica_privacidade) { this.politica_privacidade = politica_privacidade; }

        public String getTermos_uso_id() {
            return termos_uso_id;
        }

        public void setTermos_uso_id(String termos_uso_id) {
            this.termos_uso_id = termos_uso_id;
        }

        public String getPolitica_privacidade_id() {
            return politica_privacidade_id;
        }

        public void setPolitica_privacidade_id(String politica_privacidade_id) {
            this.politica_privacidade_id = politica_privacidade_id;
        }

    }
}
