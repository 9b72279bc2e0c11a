/*
 * Extends the generic option list adapter so each row of a colour list also shows a round swatch.
 * After the base class binds the row, onBindViewHolder casts the item to CorOptionSelectorItem,
 * makes the image container visible and picks the icon from the item's hex string.
 */
package br.com.alraren.taxi.drivermachine;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;

import br.com.alraren.taxi.drivermachine.obj.optionselectorobjs.CorOptionSelectorItem;
import br.com.alraren.taxi.drivermachine.obj.optionselectorobjs.OptionSelectorItem;

import java.util.List;

public class CorSelectorItemRecyclerViewAdapter extends OptionSelectorItemRecyclerViewAdapter {
  public CorSelectorItemRecyclerViewAdapter(int selectedIndex, List<CorOptionSelectorItem> items, OptionSelectorItem.OnItemClickListener listener) {
    super(selectedIndex, items, listener);
  }

  public CorSelectorItemRecyclerViewAdapter(List<CorOptionSelectorItem> items, OptionSelectorItem.OnItemClickListener listener) {
    super(items, listener);
  }

  @Override
  public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
    super.onBindViewHolder(holder, position);

    //Métodos para colocar o color no ícone
    CorOptionSelectorItem corOptionSelectorItem = (CorOptionSelectorItem) mValues.get(position);

    holder.layImgContainer.setVisibility(View.VISIBLE);
    // White gets an outlined circle, compared without case so "#ffffff" matches too; any other
    // value tints the filled circle with SRC_ATOP, keeping its shape while painting its pixels in
    // the colour that Color.parseColor reads.
    if("#FFFFFF".equalsIgnoreCase(corOptionSelectorItem.getHexadecimal())){
      holder.imgItem.setBackgroundResource(R.drawable.ic_circle_color_selection_outlined);
    }else{
      Drawable corIcon = ResourcesCompat.getDrawable(holder.mView.getResources(), R.drawable.ic_circle_color_selection_filled, null);

      if(corIcon != null) {
        corIcon.setColorFilter(Color.parseColor(corOptionSelectorItem.getHexadecimal()), PorterDuff.Mode.SRC_ATOP);
      }

      holder.imgItem.setBackground(corIcon);
    }
  }
}
