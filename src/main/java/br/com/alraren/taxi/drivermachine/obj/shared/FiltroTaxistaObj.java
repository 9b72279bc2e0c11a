/*
 * Holds one driver filter option as plain data: an id, a display label and an integer checked
 * state, set through the constructor and changeable through setters, with no validation or
 * persistence.
 */
package br.com.alraren.taxi.drivermachine.obj.shared;

public class FiltroTaxistaObj {

    private String     filtro_id;
    private String     label;
    private int        checked;

    public FiltroTaxistaObj(String filtroId, String label, int checked) {
        this.filtro_id = filtroId;
        this.label = label;
        this.checked = checked;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getFiltro_id() {
        return filtro_id;
    }

    public void setFiltro_id(String filtro_id) {
        this.filtro_id = filtro_id;
    }

    public int getChecked() {
        return checked;
    }

    public void setChecked(int checked) {
        this.checked = checked;
    }
}
