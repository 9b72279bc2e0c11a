/*
 * Marker subtype of IMessageReceiver for solicitation notifications; it adds nothing.
 */
package br.com.alraren.taxi.drivermachine.obj.GCM;

public interface ISolicitacaoReceiver extends IMessageReceiver {}
