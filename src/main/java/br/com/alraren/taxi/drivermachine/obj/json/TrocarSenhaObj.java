/*
 * Holds a password change: the user id, the login, the current password, the new one and its
 * confirmation, each transient, so Java serialization of this object keeps none of them.
 */
package br.com.alraren.taxi.drivermachine.obj.json;

import br.com.alraren.taxi.drivermachine.obj.DefaultObj;

/**
 * The driver's new password, given with the current one and its confirmation.
 */
public class TrocarSenhaObj extends DefaultObj {
    private static final long serialVersionUID = -301684797063474848L;

    private transient String user_id;
    private transient String login;
    private transient String senha;
    /**
     * Nothing here compares nova_senha with confirmacao or with senha; each setter stores its
     * value as given, null included.
     */
    private transient String nova_senha;
    private transient String confirmacao;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    /**
     * Returns the current password exactly as it was stored.
     */
    public String getSenha() {
        return senha;
    }

    public void setSenha(String senha) {
        this.senha = senha;
    }

    public String getNova_senha() {
        return nova_senha;
    }

    public void setNova_senha(String nova_senha) {
        this.nova_senha = nova_senha;
    }

    public String getConfirmacao() {
        return confirmacao;
    }

    public void setConfirmacao(String confirmacao) {
        this.confirmacao = confirmacao;
    }
}
