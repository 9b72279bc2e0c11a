/*
 * Assigns each name a fixed int, from 0 for _all up to 19 for placa, with no two names sharing a
 * value; as compile-time constants they can also serve as switch labels.
 */
package br.com.alraren.taxi.drivermachine;

public class BR {
  public static final int _all = 0;

  public static final int cidade = 1;

  public static final int estado = 2;

  public static final int ano = 3;

  public static final int viewmodel = 4;

  public static final int endereco = 5;

  public static final int numero = 6;

  public static final int bairro = 7;

  public static final int cor = 8;

  public static final int nome = 9;

  public static final int modelo = 10;

  public static final int telefoneContato = 11;

  public static final int cep = 12;

  public static final int placaTextWatcher = 13;

  public static final int genero = 14;

  public static final int cpf = 15;

  public static final int model = 16;

  public static final int cnh = 17;

  public static final int email = 18;

  public static final int placa = 19;
}
