/*
 * Represents one message with short public fields, turns its dt text into a Date or a text form
 * via Util, and orders messages by numeric sq.
 */
package br.com.alraren.taxi.drivermachine.obj.json;

import br.com.alraren.taxi.drivermachine.util.Util;

import java.util.Date;

public class MensagemJson implements Comparable<MensagemJson> {
	
	public String sq;
	public boolean eu;
	public String tu;
	public String tx;
	public String dt;
	public String au;
	
	public String getDataStr() {
		return Util.getDataExtenso(this.dt);
	}
	
	public Date getData() {
		return Util.getDateFromString(this.dt, "yyyy-MM-dd HH:mm:ss");
	}
	
	/**
	 * Example: sq "5" against "12" gives Long.compare(5, 12) = -1, times -1 = 1, so "5" sorts
	 * after "12"; a null or non-numeric sq makes Long.parseLong throw NumberFormatException.
	 */
	@Override
	public int compareTo(MensagemJson another) {
		// Comparison is by number, reversed, so sorting puts the largest sq first.
		int ret = Long.compare(Long.parseLong(this.sq), Long.parseLong(another.sq))*-1;
		
		return ret;
	}
	
}
