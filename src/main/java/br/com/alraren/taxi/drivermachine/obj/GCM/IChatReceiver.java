/*
 * Marker subtype of IMessageReceiver for chat notifications; it adds nothing.
 */
package br.com.alraren.taxi.drivermachine.obj.GCM;

public interface IChatReceiver extends IMessageReceiver {}
