/*
 * Shows a vertical list of vehicle options taken from an activity-scoped OptionSelectorViewModel,
 * so the list uses the same options and click listener that other code holding that model under
 * the same activity sees. If the inflated root is a RecyclerView, it gets a linear layout manager
 * and an adapter built from the model's options and listener; otherwise the view is returned
 * without an adapter.
 */
package br.com.alraren.taxi.drivermachine.cadastro;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.alraren.taxi.drivermachine.R;
import br.com.alraren.taxi.drivermachine.obj.optionselectorobjs.VeiculoOptionSelectorItem;
import br.com.alraren.taxi.drivermachine.viewmodels.OptionSelectorViewModel;
import br.com.alraren.taxi.drivermachine.viewmodels.OptionSelectorViewModelFactory;

/**
 * A fragment representing a list of Items.
 */
public class CadastroListaVeiculoFragment extends Fragment {

    public CadastroListaVeiculoFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cadastro_lista_veiculo_list, container, false);

        // Scoping the provider to requireActivity() returns the one model instance kept for the
        // whole activity, not a new one per fragment.
        OptionSelectorViewModel model = new ViewModelProvider(requireActivity(), new OptionSelectorViewModelFactory()).get(OptionSelectorViewModel.class);

        // Set the adapter
        if (view instanceof RecyclerView) {
            Context context = view.getContext();
            RecyclerView recyclerView = (RecyclerView) view;
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            // The cast needs the options array to be a VeiculoOptionSelectorItem[] at runtime; an
            // array of any other item type throws ClassCastException here.
            recyclerView.setAdapter(
                    new CadastroVeiculoItemRecyclerViewAdapter(
                            (VeiculoOptionSelectorItem[]) model.getOptions(),
                            model.getOnItemClickListener()
                    )
            );
        }
        return view;
    }

}
