/*
 * Holds the polling of the driver's rides. The caller sets the device and driver ids, and the
 * reply fills response. eliminarCorridasRejeitadas then drops from the offers any ride that
 * RejeitarListSetupObj reports as rejected. The pending and scheduled lists come with a hash
 * string for each and a list of pending ids.
 */
package br.com.alraren.taxi.drivermachine.obj.json;

import br.com.alraren.taxi.drivermachine.obj.DefaultObj;
import br.com.alraren.taxi.drivermachine.obj.shared.RejeitarListSetupObj;

import java.util.ArrayList;
import java.util.List;

/**
 * Request and reply of "solicitacao20/listaDisponiveis": the rides offered to the driver, and his
 * pending and scheduled ones.
 */
public class CorridasDisponiveisObj extends DefaultObj implements Cloneable {
    private transient String user_id;
    private transient String taxista_id;
    private CorridasDisponiveisJson response;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getTaxista_id() {
        return taxista_id;
    }

    public void setTaxista_id(String taxista_id) {
        this.taxista_id = taxista_id;
    }

    public CorridasDisponiveisJson getResponse() {
        return response;
    }

    @Override
    public CorridasDisponiveisObj clone() throws CloneNotSupportedException {
        // Object.clone makes a shallow copy, so the copy and the original share one response
        // object. Filtering through either one replaces the offers array that both of them see.
        return (CorridasDisponiveisObj) super.clone();
    }

    public static class CorridasDisponiveisJson {
        /**
         * Starts as an empty array when the object is built through its constructor. pendentes and
         * programadas have no default and may be null.
         */
        private DetalhesCorridaJson[] disponiveis = new DetalhesCorridaJson[0];
        private DetalhesCorridaJson[] pendentes;
        private DetalhesCorridaJson[] programadas;
        private String aviso_credito;
        private String hash_pendentes;
        private String hash_programadas;
        private int[] pendentes_ids;

        /** Leaves out of the offers the rides that the driver has rejected. */
        public void eliminarCorridasRejeitadas() {
            // A null offer list becomes an empty one and nothing is filtered, so getDisponiveis
            // returns a non-null array after this call.
            if (disponiveis == null) {
                disponiveis = new DetalhesCorridaJson[0];
                return;
            }
            List<DetalhesCorridaJson> restantes = new ArrayList<>();
            for (DetalhesCorridaJson corrida : disponiveis) {
                // Checks each ride by its id against the shared rejection list. For example,
                // offers 10, 11 and 12 with 11 rejected leave 10 and 12, in their first order.
                if (!RejeitarListSetupObj.getInstance().isSolicitacaoIDRejected(corrida.getId())) restantes.add(corrida);
            }
            disponiveis = restantes.toArray(new DetalhesCorridaJson[0]);
        }

        public DetalhesCorridaJson[] getDisponiveis() {
            return disponiveis;
        }

        public DetalhesCorridaJson[] getPendentes() {
            return pendentes;
        }

        public DetalhesCorridaJson[] getProgramadas() {
            return programadas;
        }

        public String getAviso_credito() {
            return aviso_credito;
        }

        public String getHash_pendentes() {
            return hash_pendentes;
        }

        public String getHash_programadas() {
            return hash_programadas;
        }

        public int[] getPendentes_ids() {
            return pendentes_ids;
        }
    }
}
