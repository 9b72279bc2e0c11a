/*
 * Lays out a row of a "<" button, a centred period label and a ">" button, starting on ESTE_MES.
 * Each arrow asks the current period enum for its neighbour, and mudar swaps in a new
 * FiltroPeriodo, rewrites the label through mostrar, then tells the listener. A null neighbour is
 * ignored, so nothing changes and no event fires.
 */
package br.com.alraren.taxi.drivermachine.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.alraren.taxi.drivermachine.obj.enumerator.FiltroPeriodoEnum;

import java.io.Serializable;

/**
 * Chooses a period (last month, this month, last week, this week, today) with the arrows beside
 * its name; each change is told to the listener.
 */
public class PeriodoView extends LinearLayout {

    private final TextView txtPeriodo;
    private FiltroPeriodo filtroPeriodo = new FiltroPeriodo(FiltroPeriodoEnum.ESTE_MES);
    private OnPeriodoChangeListener listener;

    public PeriodoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        Button anterior = new Button(context);
        anterior.setText("<");
        txtPeriodo = new TextView(context);
        txtPeriodo.setGravity(Gravity.CENTER);
        Button proximo = new Button(context);
        proximo.setText(">");
        addView(anterior);
        // Width 0 with weight 1 lets the label take all the space the two buttons leave.
        addView(txtPeriodo, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(proximo);
        // The lambdas read filtroPeriodo when clicked, so each press steps from whatever period is
        // current.
        anterior.setOnClickListener(v -> mudar(filtroPeriodo.getPeriodo().getAnterior()));
        proximo.setOnClickListener(v -> mudar(filtroPeriodo.getPeriodo().getProximo()));
        // The starting period is only shown here; the listener is not set yet and hears of no
        // change until an arrow is pressed.
        mostrar();
    }

    private void mudar(FiltroPeriodoEnum periodo) {
        if (periodo == null) return;
        // A fresh immutable object, so a FiltroPeriodo a listener kept earlier still holds its old
        // period.
        filtroPeriodo = new FiltroPeriodo(periodo);
        mostrar();
        if (listener != null) listener.onPeriodoChange(filtroPeriodo);
    }

    private void mostrar() {
        txtPeriodo.setText(filtroPeriodo.getPeriodo().getNome(getContext()));
    }

    public FiltroPeriodo getFiltroPeriodo() {
        return filtroPeriodo;
    }

    public void setOnPeriodoChangeListener(OnPeriodoChangeListener listener) {
        this.listener = listener;
    }

    public interface OnPeriodoChangeListener {
        void onPeriodoChange(FiltroPeriodo filtroPeriodo);
    }

    /** A period chosen, sent to the server by its sigla. */
    public static class FiltroPeriodo implements Serializable {
        private final FiltroPeriodoEnum periodo;

        public FiltroPeriodo(FiltroPeriodoEnum periodo) {
            this.periodo = periodo;
        }

        public FiltroPeriodoEnum getPeriodo() {
            return periodo;
        }

        public String getSigla() {
            return periodo.getSigla();
        }
    }
}
