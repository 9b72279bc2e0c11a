/*
 * Single-method callback that hands an EnderecoObj to its implementer.
 */
package br.com.alraren.taxi.drivermachine.mapa;

import br.com.alraren.taxi.drivermachine.obj.telas.EnderecoObj;

public interface ICallbackAddress{
    public void callback(EnderecoObj endereco);
}
