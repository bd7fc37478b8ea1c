/*
 * Lists option strings for the settings dialog and marks the chosen one: a row whose flag in
 * selectedStates is true shows the check icon and the c2 text colour, and every other row hides
 * the icon and uses c3. The dialog fills selectedStates and selectedPosition after construction;
 * while selectedStates is null, no row is marked.
 */
package com.alibaba.aes.autolog.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.alibaba.aes.AES;
import com.alibaba.aes.R;

import java.util.List;

public class AesConditionAdapter extends ArrayAdapter<String> {

  /**
   * One flag per item; getView reads it by position, so it must be at least as long as the item
   * list.
   */
  public List<Boolean> selectedStates;
  public int selectedPosition;

  public AesConditionAdapter(@NonNull Context context, int resource, @NonNull List<String> objects){
    super(context, resource,objects);
  }

  @NonNull
  @Override
  public View getView(final int position, @Nullable View convertView, @NonNull ViewGroup parent) {

    View view = LayoutInflater.from(getContext()).inflate(R.layout.aes_item_params, null);

    TextView tvContent = view.findViewById(R.id.tv_content);
    ImageView ivIcon = view.findViewById(R.id.iv_select);

    // Concatenating with an empty string shows a null item as the text "null" instead of throwing.
    tvContent.setText(""+ getItem(position));

    if(selectedStates == null){
      ivIcon.setVisibility(View.INVISIBLE);
      tvContent.setTextColor(ContextCompat.getColor(AES.currentPage.application, R.color.aes_mui_c3));
    }else{
      if (selectedStates.get(position)){
        ivIcon.setVisibility(View.VISIBLE);
        tvContent.setTextColor(ContextCompat.getColor(AES.currentPage.application, R.color.aes_mui_c2));
      }else{
        ivIcon.setVisibility(View.INVISIBLE);
        tvContent.setTextColor(ContextCompat.getColor(AES.currentPage.application, R.color.aes_mui_c3));
      }
    }
    return view;
  }
}
