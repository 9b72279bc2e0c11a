/*
 * Binds the ride-offer layout to an AceiteViewModel: five observable text fields feed five
 * TextViews, and the two buttons call back into the view model. Changes are tracked with two dirty
 * bits, 0x1 when a new view model is set and 0x2 when one of its observed fields changes.
 * executeBindings takes and clears them, re-registers the fields only for a new view model, and
 * always rewrites all five texts.
 */
package br.com.alraren.taxi.drivermachine.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import br.com.alraren.taxi.drivermachine.R;
import br.com.alraren.taxi.drivermachine.generated.callback.OnClickListener;
import br.com.alraren.taxi.drivermachine.taxista.ui.aceite.AceiteViewModel;

/**
 * The ride offer: the summary texts from the view model's fields, and the two buttons calling its
 * accept and reject.
 */
public class AceiteFragmentBindingImpl extends AceiteFragmentBinding implements OnClickListener.Listener {

    /**
     * There are no included layouts; sViewsWithIds gives each view with an id its slot in the
     * bindings array, slot 0 being the root FrameLayout, which has no id entry.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.btnAceitar, 1);
        sViewsWithIds.put(R.id.btnRejeitar, 2);
        sViewsWithIds.put(R.id.clBottom, 3);
        sViewsWithIds.put(R.id.clInfoTop, 4);
        sViewsWithIds.put(R.id.constraintLayout, 5);
        sViewsWithIds.put(R.id.imgEstimativaKm, 6);
        sViewsWithIds.put(R.id.imgParadas, 7);
        sViewsWithIds.put(R.id.llEstimativaKm, 8);
        sViewsWithIds.put(R.id.llParadas, 9);
        sViewsWithIds.put(R.id.rvRota, 10);
        sViewsWithIds.put(R.id.txtEstimativaKm, 11);
        sViewsWithIds.put(R.id.txtNovaSolicitacao, 12);
        sViewsWithIds.put(R.id.txtOS, 13);
        sViewsWithIds.put(R.id.txtParadas, 14);
        sViewsWithIds.put(R.id.txtValorGanho, 15);
        sViewsWithIds.put(R.id.viewSeparador, 16);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallbackAceitar;
    @Nullable
    private final android.view.View.OnClickListener mCallbackRejeitar;

    public AceiteFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 slots: the root at 0 and the 16 views listed in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private AceiteFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Observed: the five text fields of the view model.
        super(bindingComponent, root, 5
            , (android.widget.Button) bindings[1]
            , (android.widget.Button) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[9]
            , (br.com.alraren.taxi.drivermachine.util.RecyclerView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.view.View) bindings[16]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The numbers 1 and 2 come back as sourceId in _internalCallbackOnClick, telling accept
        // from reject.
        mCallbackAceitar = new OnClickListener(this, 1);
        mCallbackRejeitar = new OnClickListener(this, 2);
        // Marks everything dirty so the first pass binds the view model once one is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Both bits, so the next pass re-registers the fields as well as rewriting the
                // texts.
                mDirtyFlags = 0x3L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit still set means executeBindings has work left.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 4 is the generated id of the "viewmodel" variable
        if (4 == variableId) {
            setViewmodel((AceiteViewModel) variable);
        }
        else {
            // Other variable ids are not handled, and the false result reports that.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewmodel(@Nullable AceiteViewModel Viewmodel) {
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            // Only the 0x1 bit, which makes the next pass move its registrations to the new view
            // model's fields.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized(this) {
            // Any of the five fields sets the same bit without checking which one, and returning
            // true reports that the binding must be redone.
            mDirtyFlags |= 0x2L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are read and cleared under the lock, so a change during this pass sets fresh bits
        // for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        AceiteViewModel viewmodel = mViewmodel;
        // Without a view model the flags are still cleared and the views keep their current text.
        if (viewmodel == null) return;
        // Field registrations use local ids 0 to 4, matching the count of 5 given to the
        // superclass.
        if ((dirtyFlags & 0x1L) != 0) {
            updateRegistration(0, viewmodel.novaSolicitacao);
            updateRegistration(1, viewmodel.os);
            updateRegistration(2, viewmodel.valorGanho);
            updateRegistration(3, viewmodel.estimativaKm);
            updateRegistration(4, viewmodel.paradas);
            this.btnAceitar.setOnClickListener(mCallbackAceitar);
            this.btnRejeitar.setOnClickListener(mCallbackRejeitar);
        }
        // All five texts are rewritten on every pass, so a change in os alone also resets the
        // other four from their fields.
        TextViewBindingAdapter.setText(this.txtNovaSolicitacao, viewmodel.novaSolicitacao.get());
        TextViewBindingAdapter.setText(this.txtOS, viewmodel.os.get());
        TextViewBindingAdapter.setText(this.txtValorGanho, viewmodel.valorGanho.get());
        TextViewBindingAdapter.setText(this.txtEstimativaKm, viewmodel.estimativaKm.get());
        TextViewBindingAdapter.setText(this.txtParadas, viewmodel.paradas.get());
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        AceiteViewModel viewmodel = mViewmodel;
        if (viewmodel == null) return;
        // Source id 1 accepts; any other id rejects. The context comes from the clicked button.
        if (sourceId == 1) {
            viewmodel.aceitar(callbackArg_0.getContext());
        } else {
            viewmodel.rejeitar(callbackArg_0.getContext());
        }
    }
    // dirty flag: 0x1 view model, 0x2 an observed field
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
