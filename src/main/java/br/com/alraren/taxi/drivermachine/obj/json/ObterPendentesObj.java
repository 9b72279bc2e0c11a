/*
 * Carries a transient driver id and a response holding two flags: nps_mostrar and an AppReview
 * with its own mostrar flag and an etapa string.
 */
package br.com.alraren.taxi.drivermachine.obj.json;

import br.com.alraren.taxi.drivermachine.obj.DefaultObj;

public class ObterPendentesObj extends DefaultObj {
    private transient String taxista_id;
    /**
     * Null until a response is set, so getResponse().isNps_mostrar() needs a null check first.
     */
    private DadosObterPendentes response;

    public String getTaxista_id() {
        return taxista_id;
    }

    public void setTaxista_id(String taxista_id) {
        this.taxista_id = taxista_id;
    }

    public DadosObterPendentes getResponse() {
        return response;
    }

    public void setResponse(DadosObterPendentes response) {
        this.response = response;
    }

    public static class DadosObterPendentes {
        /**
         * Primitive boolean, so a missing value reads as false rather than null; the same holds
         * for AppReview.mostrar.
         */
        private boolean nps_mostrar;
        private AppReview appReview;

        public boolean isNps_mostrar() {
            return nps_mostrar;
        }

        public void setNps_mostrar(boolean nps_mostrar) {
            this.nps_mostrar = nps_mostrar;
        }

        public AppReview getAppReview() {
            return appReview;
        }

        public void setAppReview(AppReview appReview) {
            this.appReview = appReview;
        }

        public static class AppReview {
            private boolean mostrar;
            /**
             * Kept as free text, with no check of allowed values.
             */
            private String etapa;

            public boolean isMostrar() {
                return mostrar;
            }

            public void setMostrar(boolean mostrar) {
                this.mostrar = mostrar;
            }

            public String getEtapa() {
                return etapa;
            }

            public void setEtapa(String etapa) {
                this.etapa = etapa;
            }
        }
    }
}
