/*
 * Main-screen buttons, each with a numeric status. getText and getDrawable choose the label and
 * icon resources from the status and from driver settings loaded from the context.
 */
package br.com.alraren.taxi.drivermachine.obj.enumerator;

import android.content.Context;

import br.com.alraren.taxi.drivermachine.R;
import br.com.alraren.taxi.drivermachine.obj.shared.ConfiguracaoTaxistaSetupObj;
import br.com.alraren.taxi.drivermachine.util.Util;

public enum StatusMainButtonEnum {
    CHAMAR(1),
    CANCELAR(2),
    CONCLUIR(3),
    ENTRAR(4),
    INFO(5),
    MAPA(6),
    CONFIRMAR(7),
    CORRIDA(8);

    private int status;

    StatusMainButtonEnum(int status) {
        this.status = status;
    }

    /**
     * The label depends only on whether the status is MAPA and on the deliveries-only setting,
     * which is loaded again on each call. For example, CHAMAR for a deliveries-only driver gives
     * mainbuttonEntregas.
     */
    public int getText(Context context) {
        ConfiguracaoTaxistaSetupObj configTaxiObj = ConfiguracaoTaxistaSetupObj.carregar(context);
        if (configTaxiObj.isFaz_somente_entregas()) {
            if (status == MAPA.status) {
                return R.string.mainbuttonAtividades;
            } else {
                return R.string.mainbuttonEntregas;
            }
        } else {
            if (status == MAPA.status) {
                return R.string.mainbuttonEstatisticas;
            } else {
                return R.string.mainbuttonCorrida;
            }
        }
    }

    public int getDrawable(Context context) {
        // MAPA always gets the statistics icon. The other statuses check moto-taxi first, so when
        // both checks are true the moto-taxi icon wins.
        if (status == MAPA.status) {
            return R.drawable.ic_estatisticas;
        }
        if (Util.isMotoTaxi(context)) {
            return R.drawable.ic_corridas_mototaxi;
        }
        if (Util.isTaxiExecutivo(context)) {
            return R.drawable.ic_corridas_taxi_executivo;
        }
        return R.drawable.ic_corridas;
    }
}
