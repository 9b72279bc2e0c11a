package br.com.alraren.taxi.drivermachine.obj.json;

import java.io.Serializable;

/**
 * A chat conversation: its id, its subject and how many of its messages the driver has not read.
 */
public class Conversa implements Serializable {
    private static final long serialVersionUID = -3122790866203374180L;

    public String id;
    public String assunto;
    public String nao_lidas;
}
