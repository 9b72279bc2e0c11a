/*
 * Holds one in-memory instance of the latest ride lists and two id sets: offers already reported
 * as seen and pending rides already alerted. The sets are read and changed only in synchronized
 * methods, while the arrays and hashes are replaced through plain setters. Nothing here is
 * persisted, so both sets start empty in each process.
 */
package br.com.alraren.taxi.drivermachine.obj.telas;

import br.com.alraren.taxi.drivermachine.obj.json.DetalhesCorridaJson;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * The rides of the last poll (offered, pending and scheduled), the offers already reported as seen,
 * and the pending rides already alerted.
 */
public class CorridasDisponiveisTaxiObj {

    private static CorridasDisponiveisTaxiObj instance;

    private DetalhesCorridaJson[] corridasJson;
    private DetalhesCorridaJson[] corridasPendentes;
    private DetalhesCorridaJson[] corridasProgramadas;
    private String hashPendentes;
    private String hashProgramadas;
    private final Set<String> visualizadas = new HashSet<>();
    private final Set<Integer> pendentesAvisadas = new HashSet<>();

    public static synchronized CorridasDisponiveisTaxiObj getInstance() {
        if (instance == null) instance = new CorridasDisponiveisTaxiObj();
        return instance;
    }

    public DetalhesCorridaJson[] getCorridasJson() {
        return corridasJson;
    }

    public void setCorridasJson(DetalhesCorridaJson[] corridasJson) {
        this.corridasJson = corridasJson;
    }

    public void setCorridasPendentes(DetalhesCorridaJson[] corridasPendentes) {
        this.corridasPendentes = corridasPendentes;
    }

    public void setCorridasProgramadas(DetalhesCorridaJson[] corridasProgramadas) {
        this.corridasProgramadas = corridasProgramadas;
    }

    /** The offers of this poll not yet reported as seen. */
    public synchronized ArrayList<String> addCorridaDisponivel(DetalhesCorridaJson[] disponiveis) {
        ArrayList<String> novas = new ArrayList<>();
        for (DetalhesCorridaJson corrida : disponiveis) {
            if (!visualizadas.contains(corrida.getId())) novas.add(corrida.getId());
        }
        return novas;
    }

    public void addCorridaPendente(String hashPendentes) {
        // Only stores the hash, replacing the previous one, and leaves corridasPendentes as it is.
        this.hashPendentes = hashPendentes;
    }

    public void addCorridaProgramada(String hashProgramadas) {
        this.hashProgramadas = hashProgramadas;
    }

    /** A pending ride not alerted yet. */
    public synchronized boolean alertaPendente(int id) {
        return !pendentesAvisadas.contains(id);
    }

    /** The pending rides alerted are now these. */
    public synchronized void trocaPendentes(int[] ids) {
        // Replaces the whole set, so ids no longer listed stop counting as alerted, and a null
        // array leaves the set empty.
        pendentesAvisadas.clear();
        if (ids != null) for (int id : ids) pendentesAvisadas.add(id);
    }

    public synchronized boolean isCorridaDisponivelVisualizada(String id) {
        return visualizadas.contains(id);
    }

    public synchronized void addCorridaDisponivelVisualizada(String id) {
        visualizadas.add(id);
    }

    /**
     * Lets addCorridaDisponivel return this offer again.
     */
    public synchronized void removeCorridaDisponivelVisualizada(String id) {
        visualizadas.remove(id);
    }
}
