/*
 * Carries a vehicle request by user id and id, with the vehicle data as an untyped value; all
 * three fields are transient, so Java serialization keeps none of them.
 */
package br.com.alraren.taxi.drivermachine.obj.json;

import br.com.alraren.taxi.drivermachine.obj.DefaultObj;

/**
 * Request and reply of "taxista/veiculo": a registered driver's vehicle, sent as one JSON text.
 */
public class TratarDadosVeiculoObj extends DefaultObj {
    private transient String user_id;
    private transient String id;
    /**
     * Any object fits, and nothing here checks its type.
     */
    private transient Object veiculo;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Object getVeiculo() {
        return veiculo;
    }

    public void setVeiculo(Object veiculo) {
        this.veiculo = veiculo;
    }
}
