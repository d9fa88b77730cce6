/*
 * Lists goods with action buttons driven by sale and top state. An on-sale good ("1") shows its
 * number, a take-down button and either pin or unpin, and any other state shows only a put-up
 * button. Display mode 1 then hides both pin buttons. Each button calls the matching
 * GoodActionListener method with the bean and its bind-time position, and the adapter itself
 * changes no data.
 */
package com.valnonia.live.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.melnotix.base.utils.GlideImageUtils;
import com.melnotix.base.utils.SpannableBuilder;
import com.melnotix.component.baseui.StatusRecyclerAdapter;
import com.valnonia.live.R;
import com.valnonia.live.bean.GoodManagerBean;

public final class GoodManagerAdapter extends StatusRecyclerAdapter<GoodManagerBean> {
  /**
   * Fixed at construction: 1 hides the pin and unpin buttons on every row, and other values leave
   * them to the sale and top state.
   */
  private final int displayMode;

  /**
   * Callbacks for the four row buttons; the adapter only reports the tap, so updating data and
   * refreshing rows is left to the implementer.
   */
  public interface GoodActionListener {
    /**
     * 上架货物
     */
    public void putAwayGood(GoodManagerBean data, int position);

    /**
     * 下架货物
     */
    public void soldOutGood(GoodManagerBean data, int position);

    /**
     * 置顶货物
     */
    public void putTopGood(GoodManagerBean data, int position);

    /**
     * 取消置顶
     */
    public void cancelTopGood(GoodManagerBean data, int position);
  }

  /**
   * May be null, in which case taps do nothing.
   */
  GoodActionListener listener;

  public GoodManagerAdapter(Context context, int mode, GoodActionListener listener) {
    super(context);
    this.listener = listener;
    this.displayMode = mode;
  }

  @Override public RecyclerView.ViewHolder createViewHolder(View view, int viewType) {
    return new BaseViewHolder(view);
  }

  @Override
  public void bindAdapterView(RecyclerView.ViewHolder holder, GoodManagerBean data, final int position) {
    // The bean, its sale status and its top flag are dereferenced without checks, so none of them
    // may be null here.
    if (holder instanceof BaseViewHolder) {
      final GoodManagerBean goodManagerBean = data;
      final BaseViewHolder baseViewHolder = (BaseViewHolder) holder;
      ImageView imageView = baseViewHolder.getView(R.id.iv_good_logo);
      TextView goodTitle = baseViewHolder.getView(R.id.tv_title);
      TextView goodIndex = baseViewHolder.getView(R.id.tv_index);
      TextView goodPrice = baseViewHolder.getView(R.id.tv_price);
      TextView goodRealNum = baseViewHolder.getView(R.id.tv_num);
      final TextView goodPutaway = baseViewHolder.getView(R.id.tv_put_away);
      TextView goodOut = baseViewHolder.getView(R.id.tv_sold_out);
      final TextView pointTop = baseViewHolder.getView(R.id.tv_point_top);
      final TextView cancelTop = baseViewHolder.getView(R.id.tv_cancel_top);

      // Both branches set the visibility of every button, so a recycled row never keeps buttons
      // from its previous good.
      if (goodManagerBean.getSaleStatus().equals("1")) {
        //在售有下架按钮,编号,置顶按钮
        goodOut.setVisibility(View.VISIBLE);
        goodPutaway.setVisibility(View.GONE);
        goodIndex.setVisibility(View.VISIBLE);
        goodIndex.setText(goodManagerBean.getProductNo());
        if (goodManagerBean.getIsTop().equals("1")) {
          cancelTop.setVisibility(View.VISIBLE);
          pointTop.setVisibility(View.GONE);
        } else {
          pointTop.setVisibility(View.VISIBLE);
          cancelTop.setVisibility(View.GONE);
        }
      } else {
        //不在售有上架按钮
        goodIndex.setVisibility(View.GONE);
        goodPutaway.setVisibility(View.VISIBLE);
        goodOut.setVisibility(View.GONE);
        pointTop.setVisibility(View.GONE);
        cancelTop.setVisibility(View.GONE);
      }

      //模式1下隐藏置顶按钮
      if (displayMode == 1) {
        cancelTop.setVisibility(View.GONE);
        pointTop.setVisibility(View.GONE);
      }

      //商品图片
      GlideImageUtils.displayImage(goodManagerBean.getPicUrl(), imageView);
      goodTitle.setText(goodManagerBean.getProductName());
      goodRealNum.setText(context.getString(R.string.repertory) + goodManagerBean.getRealStockNum());
      //价格
      SpannableBuilder builder = new SpannableBuilder();
      // The price is three orange spans: the currency label at size 10, then the price plus "/"
      // and the unit at size 12. For example, price 25 and unit box give the label, then "25/",
      // then "box".
      builder.addText(10, ContextCompat.getColor(getContext(), R.color.orange),
          getContext().getString(R.string.rmb));
      builder.addText(12, ContextCompat.getColor(getContext(), R.color.orange),
          goodManagerBean.getProductPrice() + "/");
      builder.addText(12, ContextCompat.getColor(getContext(), R.color.orange),
          goodManagerBean.getProductUnit());
      goodPrice.setText(builder.toSpannableString());
      //货物操作
      goodPutaway.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View view) {
          //上架
          if (listener != null) {
            listener.putAwayGood(goodManagerBean, position);
          }
        }
      });
      goodOut.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View view) {
          //下架
          if (listener != null) {
            listener.soldOutGood(goodManagerBean, position);
          }
        }
      });
      pointTop.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View view) {
          //置顶
          if (listener != null) {
            listener.putTopGood(goodManagerBean, position);
          }
        }
      });
      cancelTop.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View view) {
          //取消置顶
          if (listener != null) {
            listener.cancelTopGood(goodManagerBean, position);
          }
        }
      });
    }
  }

  @Override
  public int getAdapterViewId(int viewType) {
    return R.layout.recycle_good_item;
  }
}
