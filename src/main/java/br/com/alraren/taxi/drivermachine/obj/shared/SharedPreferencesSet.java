package br.com.alraren.taxi.drivermachine.obj.shared;

import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.Set;

/**
 *
 * <p>Classe utilizada para permitir armazenar listas de itens em {@link SharedPreferences}.</p>
 * Para usar um {@link Set} em {@link SharedPreferences} é preciso registrar o tipo.
 * Neste exemplo usaremos DEF_NAME para simbolizar o logo do projeto e KEY_NAME para qualquer chave
 * necessária da lista de itens.
 * <ul>
 * <li>Adição de Lista:
 * <pre>
 *     {@code
 *     SharedPreferences.Editor editor = DEF_NAME_PREF.edit();
 *     SharedPreferencesSet.putStringSet(editor, KEY_NAME, def).commit();
 *     }
 * </pre></li>
 * <li>Remover Lista:
 * <pre>
 *     {@code
 *     SharedPreferences.Editor editor = DEF_NAME_PREF.edit();
 *     SharedPreferencesSet.removeStringSet(editor, KEY_NAME).commit();
 *     }
 * </pre></li>
 * <li>Recuperar Lista:
 * <pre>
 *     {@code
 *     Set<String> names = SharedPreferencesSet.getStringSet(DEF_NAME_PREF, KEY_NAME, new TreeSet<String>());
 *     }
 * </pre></li>
 * </ul>
 *
 */
public class SharedPreferencesSet {

    /**
     * Joins the key and "type" to name the companion entry that holds the set's class. For
     * example, key "names" gives "names#type".
     */
    private final static String SEPARADOR = "#";

    /**
     * Armazena uma lista de itens no {@link SharedPreferences}
     *
     * @param editor editor do SharedPreferences
     * @param key chave de busca
     * @param list lista de itens
     * @return o editor do {@link SharedPreferences} com a chave adicionada
     */
    public static SharedPreferences.Editor putStringSet(SharedPreferences.Editor editor, String key, Set<String> list){
        // A null editor returns null, so callers that chain commit() must pass a real editor.
        if(editor == null){
            return null;
        }

        // A null or empty set, or a null or empty key, writes nothing, and any value already
        // stored under the key is kept. Use removeStringSet to clear it.
        if(list != null && list.size() != 0 && key != null && !"".equals(key)){
            Gson gson       = new Gson();
            String setDatas = gson.toJson(list);

            //Escreve o tipo pra poder ser restaurado ao retornar. The binary name, such as
            // "java.util.HashMap$KeySet", is the one Class.forName loads.
            editor.putString(key + SEPARADOR + "type", list.getClass().getName());
            //Escreve os dados no SharedPreferences
            editor.putString(key, setDatas);
        }
        return editor;
    }

    /**
     * Remove itens registrados com aquela chave
     *
     * @param editor editor do SharedPreferences
     * @param key chave para remover
     * @return o editor do {@link SharedPreferences}
     */
    public static SharedPreferences.Editor removeStringSet(SharedPreferences.Editor editor, String key){
        if(editor == null){
            return null;
        }

        if(key != null && !"".equals(key)){
            // The data and its type entry are removed together so that neither is left behind.
            editor.remove(key).remove(key + SEPARADOR + "type");
        }
        return editor;
    }

    /**
     * Carrega itens registrados com aquela chave, se não houver uma lista registrada a lista padrão será retornada
     *
     * @param sp {@link SharedPreferences}
     * @param key chave de busca
     * @param def lista padrão
     * @return a lista recuperada
     */
    @SuppressWarnings("unchecked")
    public static Set<String> getStringSet(SharedPreferences sp, String key, Set<String> def){
        // A null SharedPreferences returns null, not def.
        if(sp == null){
            return null;
        }
        if(key == null || "".equals(key)){
            return def;
        }
        //Se não tiver tipo setado usa TreeSet
        String type = sp.getString(key + SEPARADOR + "type", null);
        // Data stored without a type entry is rebuilt as a TreeSet.
        if(type == null){
            type = "java.util.TreeSet";
        }
        //Procura o tipo da lista, se não encontrar retorna a padrão
        Class<?> collectionClass;
        try {
            collectionClass = Class.forName(type);
        } catch (ClassNotFoundException e) {
            // A stored class name that cannot be loaded falls back to def instead of throwing.
            return def;
        }
        //Recupera a lista, se não houver retorna a padrão
        String setData = sp.getString(key, null);
        // The type entry alone is not enough: without the data entry, def is returned.
        if(setData == null){
            return def;
        }

        // The cast is unchecked. Gson fills the stored set class from the JSON array written by
        // putStringSet; a class it cannot build, such as a key set view, comes back as a
        // LinkedHashSet, which the Type overload does not cast to the stored class.
        return (Set<String>) new Gson().fromJson(setData, (Type) collectionClass);
    }

}
