/*
 * Holds a response array of cancellation reasons, each with an id and the motivo, motivo_en and
 * motivo_es texts; toString and getMotivoCorreto both return the text picked by
 * Util.getMessageFromIdioma.
 */
package br.com.alraren.taxi.drivermachine.obj.json;

import br.com.alraren.taxi.drivermachine.obj.DefaultObj;
import br.com.alraren.taxi.drivermachine.util.Util;

public class MotivoCancelamentoObj extends DefaultObj implements Cloneable {

    private static final long serialVersionUID = -304537849172472438L;
	
	private MotivoCancelamentoJson[] response;

	public MotivoCancelamentoJson[] getResponse() {
		return response;
	}
	public void setResponse(MotivoCancelamentoJson[] response) {
		this.response = response;
	}

	public class MotivoCancelamentoJson {
		private String id;
		private String motivo;
		private String motivo_en;
		private String motivo_es;
		
		public String getId() {
			return id;
		}
		public void setId(String id) {
			this.id = id;
		}

		public String getMotivo() {
			return motivo;
		}
		public void setMotivo(String motivo) {
			this.motivo = motivo;
		}
		
		@Override
		public String toString() {
			return getMotivoCorreto();
		}
		
		public String getMotivo_en() {
			return motivo_en;
		}
		public void setMotivo_en(String motivo_en) {
			this.motivo_en = motivo_en;
		}
		
		public String getMotivo_es() {
			return motivo_es;
		}
		public void setMotivo_es(String motivo_es) {
			this.motivo_es = motivo_es;
		}
	
		public String getMotivoCorreto() {
			return Util.getMessageFromIdioma(this.motivo, this.motivo_en, this.motivo_es);
		}		

	    public MotivoCancelamentoJson copy() {
	        // MotivoCancelamentoJson does not implement Cloneable, so Object.clone throws
	        // CloneNotSupportedException and the catch block builds the copy from the four fields;
	        // either way the immutable strings are shared.
	        try {
	            return (MotivoCancelamentoJson) this.clone();
	        } catch (CloneNotSupportedException e) {
	            MotivoCancelamentoJson copy = new MotivoCancelamentoJson();
	            copy.id = this.id;
	            copy.motivo = this.motivo;
	            copy.motivo_en = this.motivo_en;
	            copy.motivo_es = this.motivo_es;
	            return copy;
	        }
	    }		
	}
	
}
