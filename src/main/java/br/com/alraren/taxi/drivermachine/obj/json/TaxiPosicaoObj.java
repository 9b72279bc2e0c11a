/*
 * Carries one position report: ids, coordinates, accuracy, speed, elapsed time and the km, sec and
 * fluxo strings, with the reply placed in response as a TaxiPosicaoJson. There is no constructor,
 * so every field starts as null or zero until a setter fills it. The reply's getters for travado
 * and preferencia, like getVelocidade here, turn a missing value into false or zero, so callers
 * never get null from them.
 */
package br.com.alraren.taxi.drivermachine.obj.json;

import br.com.alraren.taxi.drivermachine.obj.DefaultObj;

/**
 * Classe utilizada para requisitar a política de distribuição por um determinado taxista. 
 */
public class TaxiPosicaoObj extends DefaultObj
{
	private static final long serialVersionUID = 463263566388215856L;
	/**
	 * km and sec are kept as text; nothing in this class parses them.
	 */
	private String user_id, taxista_id, km, sec, fluxo;
	private Double latitude, longitude;
	private float acuracia;
	/**
	 * Package-private, so code in the same package can read or write it directly without the
	 * accessors.
	 */
	Float velocidade;
	private long tempoDecorrido;
	private TaxiPosicaoJson response;
	
	public String getFluxo()
	{
		return fluxo;
	}

	public void setFluxo(String fluxo)
	{
		this.fluxo = fluxo;
	}

	public String getUser_id()
	{
		return user_id;
	}

	public void setUser_id(String user_id)
	{
		this.user_id = user_id;
	}

	public Double getLatitude()
	{
		return latitude;
	}

	public void setLatitude(Double latitude)
	{
		this.latitude = latitude;
	}

	public Double getLongitude()
	{
		return longitude;
	}

	public void setLongitude(Double longitude)
	{
		this.longitude = longitude;
	}

	public String getTaxista_id()
	{
		return taxista_id;
	}

	public void setTaxista_id(String taxista_id)
	{
		this.taxista_id = taxista_id;
	}

	public TaxiPosicaoJson getResponse()
	{
		return response;
	}

	public void setResponse(TaxiPosicaoJson response)
	{
		this.response = response;
	}

	public String getKm()
	{
		return km;
	}

	public void setKm(String km)
	{
		this.km = km;
	}

	public String getSec()
	{
		return sec;
	}

	public void setSec(String sec)
	{
		this.sec = sec;
	}

	public float getAcuracia()
	{
		return acuracia;
	}

	public void setAcuracia(float acuracia)
	{
		this.acuracia = acuracia;
	}
	
	/**
	 * Not static, so each reply instance belongs to an enclosing TaxiPosicaoObj. The timing fields
	 * are strings, so any arithmetic on tc, tn or avt needs the caller to parse them first.
	 */
	public class TaxiPosicaoJson
	{
		private Boolean travado;
		private Boolean preferencia;
		
		//area_id do taxista
		private String area_id;
		
		// Próximo ponto
		private String pa;
		
		// Ponto final
		private String pf;
		
		// Tempo em milissegundos para alcancar ponto cota
		private String tc;
		
		// Tempo total atual
		private String tn;
		
		// Tempo de viagem total
		private String avt;
		
		// Aviso de credito (percentual de uso)
		private String ac;

		public String getPa()
		{
			return pa;
		}

		public void setPa(String pa)
		{
			this.pa = pa;
		}

		public String getPf()
		{
			return pf;
		}

		public void setPf(String pf)
		{
			this.pf = pf;
		}

		public String getTc()
		{
			return tc;
		}

		public void setTc(String tc)
		{
			this.tc = tc;
		}

		public String getTn()
		{
			return tn;
		}

		public void setTn(String tn)
		{
			this.tn = tn;
		}

		public String getAvt()
		{
			return avt;
		}

		public void setAvt(String avt)
		{
			this.avt = avt;
		}

		/**
		 * Declared Boolean but never returns null: an unset travado reads as false.
		 */
		public Boolean getTravado()
		{
			if (null == this.travado){
				return false;
			} else{
				return travado;
			}
		}

		public void setTravado(Boolean travado)
		{
			this.travado = travado;
		}

		/**
		 * Returns a primitive boolean, with an unset preferencia read as false instead of failing
		 * on unboxing.
		 */
		public boolean getPreferencia()
		{
			if (null == this.preferencia){
				return false;
			} else{
				return preferencia;
			}
		}

		public void setPreferencia(Boolean preferencia)
		{
			this.preferencia = preferencia;
		}

		/**
		 * The only accessor for ac; the class has no setter for it.
		 */
		public String getAviso_credito(){
			return ac;
		}
		
		public String getArea_id()
		{
			return area_id;
		}

		public void setArea_id(String area_id)
		{
			this.area_id = area_id;
		}
	}

    /**
     * Returns 0 when no speed was set, so an unset speed and a speed of zero look the same to
     * callers.
     */
    public float getVelocidade()
    {
        if(velocidade== null)
            return 0;
        return velocidade;
    }

    public void setVelocidade(Float velocidade)
    {
        this.velocidade = velocidade;
    }

    public long getTempoDecorrido()
    {
        return tempoDecorrido;
    }

    public void setTempoDecorrido(long tempoDecorrido)
    {
        this.tempoDecorrido = tempoDecorrido;
    }
}
