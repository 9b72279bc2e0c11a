/*
 * Vehicle registration form bound through data binding to an activity-scoped
 * CadastroVeiculoViewModel. The color field cannot be typed into; tapping it opens a bottom-sheet
 * selector filled with the model's color options. The fragment implements the selector's
 * item-selected and dismiss callbacks: a chosen color item arrives in onItemSelected and goes
 * through setCor, which stores name and hex on the model's vehicle and draws a color circle at the
 * field's start. When the view is created, the vehicle's stored color is shown through the same
 * setCor path.
 */
package br.com.alraren.taxi.drivermachine.cadastro;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.InputType;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import br.com.alraren.taxi.drivermachine.CorSelectorItemRecyclerViewAdapter;
import br.com.alraren.taxi.drivermachine.R;
import br.com.alraren.taxi.drivermachine.databinding.FragmentCadastroVeiculoFormularioBinding;
import br.com.alraren.taxi.drivermachine.obj.optionselectorobjs.CorOptionSelectorItem;
import br.com.alraren.taxi.drivermachine.obj.optionselectorobjs.OptionSelectorItem;
import br.com.alraren.taxi.drivermachine.util.Util;
import br.com.alraren.taxi.drivermachine.viewmodels.cadastroveiculoviewmodel.CadastroVeiculoViewModel;
import br.com.alraren.taxi.drivermachine.widget.OptionSelectorBottomSheetDialogFragment;

public class CadastroVeiculoFormularioFragment extends Fragment implements OptionSelectorItem.OnItemClickListener, DialogInterface.OnDismissListener {

    private FragmentCadastroVeiculoFormularioBinding binding;
    private CadastroVeiculoViewModel viewModel;

    public CadastroVeiculoFormularioFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // The inflater is cloned with a ContextThemeWrapper so the form's views are inflated with
        // AppThemeMaterial whatever theme the host activity uses.
        final LayoutInflater contextInflater = inflater.cloneInContext(new ContextThemeWrapper(getActivity(), R.style.AppThemeMaterial));
        this.binding = DataBindingUtil.inflate(contextInflater, R.layout.fragment_cadastro_veiculo_formulario, container, false);
        // Activity scope lets the form data outlive this fragment's view and be shared with other
        // fragments of the same activity.
        this.viewModel = new ViewModelProvider(requireActivity()).get(CadastroVeiculoViewModel.class);
        // The layout's binding expressions read from this model, so it must be set before the view
        // is shown.
        this.binding.setModel(viewModel);

        return this.binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //Deixa como somente leitura. Somente deixando clicavel para selecionar a cor do veiculo.
        this.binding.cor.setKeyListener(null);
        // With no key listener and TYPE_NULL the keyboard cannot edit the field, but it still
        // receives the click below.
        this.binding.cor.setInputType(InputType.TYPE_NULL);
        this.binding.cor.setOnClickListener(v -> {
            final OptionSelectorBottomSheetDialogFragment dialogFragment =
                    OptionSelectorBottomSheetDialogFragment.newInstance(CorSelectorItemRecyclerViewAdapter.class, this.viewModel.getOpcoesCor());

            // The child fragment manager ties the dialog to this fragment's lifecycle rather than
            // to the activity's.
            dialogFragment.show(getChildFragmentManager(), "OptionSelectorBottomSheetDialogFragment");
        });

        // Forces capital letters; the visible-password variation keeps the text readable while
        // turning off the keyboard's suggestions for the plate.
        this.binding.placa.setInputType(InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);

        String corHexadecimal = this.viewModel.getVeiculo().getCorHexadecimal();

        // setCor expects the hex without '#', so "#2D94D9" becomes "2D94D9"; the replace runs only
        // when the value is not ehVazio.
        if (!Util.ehVazio(corHexadecimal)){
            corHexadecimal = corHexadecimal.replace("#", "");
        }

        this.setCor(this.viewModel.getVeiculo().getCor(), corHexadecimal);
    }

    @Override
    public void onItemSelected(final OptionSelectorItem optionSelectorItem, final int position) {
        // Only color items change the form; selections of any other item type are ignored.
        if (optionSelectorItem instanceof CorOptionSelectorItem){
            final CorOptionSelectorItem corOptionSelectorItem = (CorOptionSelectorItem) optionSelectorItem;
            this.setCor(optionSelectorItem.getOptionTitle(), corOptionSelectorItem.getHexadecimalWithoutHash());
        }
    }

    /**
     * Both title and hex must be non-empty to update the model and draw an icon; otherwise the
     * model is left alone and the field's start icon is removed. Example: ("Azul", "2D94D9")
     * stores both on the vehicle and paints the filled circle with #2D94D9.
     */
    private void setCor(final String optionTitle, final String hexadecimalWithoutHash) {
        if (!Util.ehVazio(optionTitle) && !Util.ehVazio(hexadecimalWithoutHash)) {
            this.viewModel.getVeiculo().setCorWithHexadecimal(optionTitle, hexadecimalWithoutHash);

            // Se for branco, deixa sem preenchimento, com borda.
            if ("#ffffff".equalsIgnoreCase("#" + hexadecimalWithoutHash)) {
                this.binding.cor.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_circle_color_selection_outlined, 0, 0, 0);
            } else {
                // Colorindo o drawable dinamicamente.
                final Drawable paintedDrawable = ResourcesCompat.getDrawable(this.binding.cor.getResources(), R.drawable.ic_circle_color_selection_filled, null);
                if (paintedDrawable != null) {
                    // SRC_ATOP draws the color only over the drawable's opaque pixels, so the
                    // circle keeps its shape. Color.parseColor throws IllegalArgumentException if
                    // the hex is not a valid color.
                    paintedDrawable.setColorFilter(Color.parseColor("#" + hexadecimalWithoutHash), PorterDuff.Mode.SRC_ATOP);
                    this.binding.cor.setCompoundDrawablesRelativeWithIntrinsicBounds(paintedDrawable, null, null, null);
                }
            }
        } else {
            this.binding.cor.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
        }
    }

    @Override
    public void onDismiss(final DialogInterface dialog) {
        // Clearing focus when the selector closes keeps the color field from staying focused.
        this.binding.cor.clearFocus();
    }

}
