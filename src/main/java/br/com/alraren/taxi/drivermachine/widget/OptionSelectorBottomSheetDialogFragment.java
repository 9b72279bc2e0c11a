/*
 * Shows a list of options in a bottom sheet and reports back to the fragment that hosts it.
 * newInstance puts the items and the adapter class into the arguments bundle. onCreateView reads
 * them back to build a RecyclerView whose adapter is made by reflection. Both a click and the
 * dismissal are forwarded to getParentFragment when it implements the matching interface, so a
 * host that is not a fragment, or that implements neither interface, is told nothing.
 */
package br.com.alraren.taxi.drivermachine.widget;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.alraren.taxi.drivermachine.OptionSelectorItemRecyclerViewAdapter;
import br.com.alraren.taxi.drivermachine.obj.optionselectorobjs.OptionSelectorItem;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.Arrays;
import java.util.List;

/**
 * A bottom sheet that lists options. The fragment that shows it (from its child fragment manager)
 * gets the chosen option and the dismissal; the sheet closes after a choice.
 */
public class OptionSelectorBottomSheetDialogFragment extends BottomSheetDialogFragment {

    private static final String ITENS = "itens";
    private static final String ADAPTER = "adapter";

    public static OptionSelectorBottomSheetDialogFragment newInstance(OptionSelectorItem[] items) {
        return newInstance(OptionSelectorItemRecyclerViewAdapter.class, items);
    }

    public static OptionSelectorBottomSheetDialogFragment newInstance(Class<? extends OptionSelectorItemRecyclerViewAdapter> adapterClass,
                                                                      OptionSelectorItem[] items) {
        OptionSelectorBottomSheetDialogFragment fragment = new OptionSelectorBottomSheetDialogFragment();
        Bundle args = new Bundle();
        // Both go into the arguments, not into fields, so a recreated fragment can still build its
        // list; the item array and its items must therefore be serializable.
        args.putSerializable(ITENS, items);
        args.putSerializable(ADAPTER, adapterClass);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        RecyclerView lista = new RecyclerView(inflater.getContext());
        lista.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        List<OptionSelectorItem> itens = Arrays.asList((OptionSelectorItem[]) requireArguments().getSerializable(ITENS));
        OptionSelectorItem.OnItemClickListener listener = (item, position) -> {
            // getParentFragment is null unless the sheet was shown from a fragment's child
            // fragment manager; then instanceof is false and the choice is dropped.
            if (getParentFragment() instanceof OptionSelectorItem.OnItemClickListener) {
                ((OptionSelectorItem.OnItemClickListener) getParentFragment()).onItemSelected(item, position);
            }
            // The choice is passed on before dismiss is called, whether or not any host received
            // it.
            dismiss();
        };
        lista.setAdapter(criarAdapter(itens, listener));
        return lista;
    }

    /** The adapter of the class asked for, through its (List, listener) constructor. */
    private RecyclerView.Adapter<?> criarAdapter(List<OptionSelectorItem> itens, OptionSelectorItem.OnItemClickListener listener) {
        Class<?> classe = (Class<?>) requireArguments().getSerializable(ADAPTER);
        try {
            // getConstructor finds only a public constructor taking exactly (List,
            // OnItemClickListener). An adapter class without one, or a constructor that throws,
            // ends as an IllegalStateException while the view is being created.
            return (RecyclerView.Adapter<?>) classe.getConstructor(List.class, OptionSelectorItem.OnItemClickListener.class)
                    .newInstance(itens, listener);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (getParentFragment() instanceof DialogInterface.OnDismissListener) {
            ((DialogInterface.OnDismissListener) getParentFragment()).onDismiss(dialog);
        }
    }
}
