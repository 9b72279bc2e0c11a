/*
 * Gets the view model from the activity's ViewModelProvider, so it is shared with that activity.
 * When the view is created, any option already marked is reported if the view model has no choice
 * yet, and then the list is built unfiltered. Each change of the search text builds a new adapter
 * over the matching options. A tap marks the item in the full options array and hands it to the
 * view model's listener.
 */
package br.com.alraren.taxi.drivermachine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import br.com.alraren.taxi.drivermachine.databinding.FragmentOptionSelectorWithSearchingBinding;
import br.com.alraren.taxi.drivermachine.obj.optionselectorobjs.OptionSelectorItem;
import br.com.alraren.taxi.drivermachine.viewmodels.OptionSelectorViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Lists the options of the activity's {@link OptionSelectorViewModel}, filtered by the text typed
 * in the search field; the chosen one goes to the view model.
 */
public class OptionSelectorWithSearchingFragment extends Fragment {

    private FragmentOptionSelectorWithSearchingBinding binding;
    private OptionSelectorViewModel<?> viewModel;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentOptionSelectorWithSearchingBinding.inflate(inflater, container, false);
        // Scoped to the activity, so the same instance outlives a recreated view of this fragment.
        viewModel = new ViewModelProvider(requireActivity()).get(OptionSelectorViewModel.class);
        binding.setModel(viewModel);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.layList.setLayoutManager(new LinearLayoutManager(getContext()));
        OptionSelectorItem[] options = viewModel.getOptions();
        // An option marked beforehand counts as chosen.
        if (viewModel.getOptionSelected().getValue() == null) {
            for (int i = 0; i < options.length; i++) {
                if (options[i].isSelected()) viewModel.getOnItemClickListener().onItemSelected(options[i], i);
            }
        }
        // An empty search matches every title, since any string contains the empty string, so the
        // full list shows first.
        filtrar("");
        binding.laySearch.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submitting and typing filter the same way; returning true marks the event as
                // handled.
                filtrar(query);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                filtrar(newText);
                return true;
            }
        });
    }

    private void filtrar(String texto) {
        // Null counts as empty; trimming and lowercasing in the default locale make the match
        // ignore case, so "  Sed" finds "Sedan".
        String busca = texto == null ? "" : texto.trim().toLowerCase(Locale.getDefault());
        OptionSelectorItem[] options = viewModel.getOptions();
        List<OptionSelectorItem> filtradas = new ArrayList<>();
        for (OptionSelectorItem option : options) {
            if (option.getOptionTitle().toLowerCase(Locale.getDefault()).contains(busca)) filtradas.add(option);
        }
        // A new adapter for each search; its constructor reads the selected flags, so the current
        // choice stays marked whenever it is among the matches.
        binding.layList.setAdapter(new OptionSelectorItemRecyclerViewAdapter(filtradas, (item, position) -> {
            // Flags are reset on the full array, not just the filtered list, so an option hidden
            // by the search loses its mark too.
            for (OptionSelectorItem option : options) option.setSelected(option == item);
            // The position is the one in the filtered list: with options A, B, C and a search of
            // "c" matching only C, it is 0, not 2.
            viewModel.getOnItemClickListener().onItemSelected(item, position);
        }));
    }
}
