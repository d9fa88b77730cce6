/*
 * Lays out a form's fields as a list in which each bean's type is its view type: -13 gives a bold
 * title row and 1 to 6 give a text row. Title rows add a red asterisk when the required flag is 0.
 * Text rows take their icon and selected state from the type, a background shape from localStyle,
 * and a label that is either a resource string for the type or the bean's own title.
 */
package com.valnonia.live.adapter;

import android.content.Context;
import android.text.TextPaint;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melnotix.base.utils.ColorTextBuilder;
import com.melnotix.base.utils.StringUtils2;
import com.melnotix.component.baseui.StatusRecyclerAdapter;
import com.valnonia.cms.bean.form.CMSFormDataBody;
import com.valnonia.live.R;

public final class CMSFormAdapter extends StatusRecyclerAdapter<CMSFormDataBody> {

  /**
   * Localized type labels, read from the context once in the constructor and reused on every bind.
   */
  String textLabel;
  String numberLabel;
  String combinationLabel;
  String addressLabel;

  public CMSFormAdapter(Context context) {
    super(context);
    textLabel = getContext().getString(R.string.form_type_text);
    numberLabel = getContext().getString(R.string.form_type_num);
    combinationLabel = getContext().getString(R.string.form_type_combination);
    addressLabel = getContext().getString(R.string.form_type_address);
  }

  /**
   * Must agree with createViewHolder: -13 maps to the title layout and TitleHolder, and every
   * other type maps to the text layout and TextHolder.
   */
  @Override
  public int getAdapterViewId(int viewType) {
    //-13为标题视图
    if (viewType == -13) {
      return R.layout.view_holder_form_title;
    } else {
      return R.layout.view_holder_form_text;
    }
  }

  @Override public RecyclerView.ViewHolder createViewHolder(View view, int viewType) {
    if (viewType == -13) {
      return new TitleHolder(view);
    } else {
      return new TextHolder(view);
    }
  }

  @Override
  public void bindAdapterView(RecyclerView.ViewHolder holder, CMSFormDataBody data, int viewType) {
    if (data == null) return;
    if (holder instanceof TitleHolder) {
      TitleHolder titleHolder = (TitleHolder) holder;
      TextPaint tp = titleHolder.titleView.getPaint();
      tp.setFakeBoldText(true);
      // In this code a required value of 0 is the case that gets the asterisk, and any other value
      // shows the plain title.
      if (data.getRequired() == 0) {
        ColorTextBuilder spannableBuilder = new ColorTextBuilder();
        spannableBuilder.AddColor("#333333", data.getTitle());
        spannableBuilder.AddColor("#FA5151", " *");
        titleHolder.titleView.setText(spannableBuilder.ToSpannedText());
      } else {
        titleHolder.titleView.setText(data.getTitle());
      }
    } else if (holder instanceof TextHolder) {

      TextHolder textHolder = (TextHolder) holder;
      int type = data.getType();//1文本;2数字;3单选单个;4多选;5地址;6组合'
      int localStyle = data.getLocalStyle();//0无状态,1头,2中,3尾

      TextView textHolderTextView = textHolder.textView;

      if (type == 3) {
        textHolderTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.selector_radio, 0, 0,
            0);
        // A single-choice option shows as selected only when it stands alone (0) or heads its
        // group (1), so for options styled 1, 2, 3 only the first looks checked.
        if (localStyle == 0 || localStyle == 1) {
          textHolderTextView.setSelected(true);
        } else {
          textHolderTextView.setSelected(false);
        }
      } else if (type == 4) {
        textHolderTextView.setCompoundDrawablesWithIntrinsicBounds(
            R.drawable.selector_multiple_radio, 0, 0, 0);
        textHolderTextView.setSelected(true);
      } else {
        // Clears any icon that a recycled holder kept from an earlier type 3 or 4 row.
        textHolderTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
      }

      // Styles 1, 2 and 3 give top, middle and bottom shapes so that consecutive rows join into
      // one block, while 0 and unknown values get the standalone shape.
      switch (localStyle) {
        case 1:
          textHolderTextView.setBackgroundResource(R.drawable.shape_form_top);
          break;
        case 2:
          textHolderTextView.setBackgroundResource(R.drawable.shape_form_mid);
          break;
        case 3:
          textHolderTextView.setBackgroundResource(R.drawable.shape_form_bottom);
          break;

        case 0:
        default:
          textHolderTextView.setBackgroundResource(R.drawable.shape_radio_bg);
          break;
      }

      // Types 3 and 4 show the option's own title, and types 1, 2, 5 and 6 show the type label.
      switch (data.getType()) {
        case 1:
          textHolder.textView.setText(textLabel);
          break;

        case 2:
          textHolder.textView.setText(numberLabel);
          break;

        case 3:
        case 4:
          textHolder.textView.setText(data.getTitle());
          break;

        case 5:
          textHolder.textView.setText(addressLabel);
          break;

        case 6:
          textHolder.textView.setText(combinationLabel);
          break;
      }
    }
  }

  /**
   * Only -13 and 1 to 6 count as content types, so a bean of type 0 or 7 fails this check.
   */
  @Override public boolean isContentView(int viewType) {
    return viewType == -13 ||(viewType > 0 && viewType <7);
  }

  /**
   * Title beans must therefore carry type -13, and an empty or null list falls back to the base
   * class.
   */
  @Override public int getContentViewType(int position) {
    if (StringUtils2.ListNotNull(list)) {
      return list.get(position).getType();
    } else {
      return super.getContentViewType(position);
    }
  }

  final class TitleHolder extends RecyclerView.ViewHolder {
    TextView titleView;

    public TitleHolder(View itemView) {
      super(itemView);
      titleView = itemView.findViewById(R.id.form_title);
    }
  }

  final class TextHolder extends RecyclerView.ViewHolder {
    TextView textView;

    public TextHolder(View itemView) {
      super(itemView);
      textView = itemView.findViewById(R.id.form_text);
    }
  }
}
