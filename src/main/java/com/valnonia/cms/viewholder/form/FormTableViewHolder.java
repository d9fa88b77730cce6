/*
 * Lays out a form's header tabs as rows of three inside a vertical container, keeps one tab marked
 * as selected and reports tab clicks to the host view. refreshUi makes sure some tab is selected,
 * picking the first when none is. It then clears the container and inflates one row per three
 * tabs, hiding the unused cells of a short final row. bindTab fills each cell and installs a click
 * listener that updates the selection flags on the data items. The listener also repaints every
 * cell directly, so a click shows at once without another refreshUi call.
 */
package com.valnonia.cms.viewholder.form;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valnonia.cms.R2;
import com.valnonia.cms.base.CMSBaseMode;
import com.valnonia.cms.base.CMSBaseViewHolder;
import com.valnonia.cms.bean.form.CMSEcosphereFormHeadData;
import com.valnonia.cms.bean.form.CMSFormDataHead;

import java.util.ArrayList;

public class FormTableViewHolder extends CMSBaseViewHolder{

    /**
     * Vertical container of row layouts; it is set in afterView and read both by refreshUi and by
     * every tab's click listener, which walks its children as rows of TextViews.
     */
    private LinearLayout tableView;

    public FormTableViewHolder(ViewGroup parent) {
        super(parent, R2.layout.cms_form_table);
    }

    @Override
    public void afterView(View view) {
        tableView = (LinearLayout) view.findViewById(R2.id.table_view);
    }


    @Override
    public void refreshUi(CMSBaseMode data, final int position) {

        if (data instanceof CMSEcosphereFormHeadData) {
            final CMSEcosphereFormHeadData formInfo = (CMSEcosphereFormHeadData) data;
            if (formInfo != null) {
                final ArrayList<CMSFormDataHead> itemList = formInfo.getFormArr();

                //没有选中项时默认选中第一项
                if (itemList != null && itemList.size() > 0) {
                    // Existing flags are left as they are; only a list with no selected tab is
                    // changed, and the flag is written into the data item so it persists on later
                    // binds.
                    boolean findSelect = false;
                    for (CMSFormDataHead head : itemList) {
                        if (head.isSelect()) {
                            findSelect = true;
                            break;
                        }
                    }
                    if (!findSelect) {
                        itemList.get(0).setSelect(true);
                    }

                }


                // Rows from an earlier bind are dropped before the empty check, so a null or empty
                // list leaves the table blank.
                tableView.removeAllViews();
                if (itemList == null || itemList.isEmpty()) {
                    return;
                }
                int size = itemList.size();

                // Example: 7 tabs give count 2 full rows and other 1 leftover; 6 tabs give count 2
                // and other 0.
                int count = size / 3;
                int other = size % 3;
                Context context = getIcmsView().getContext();
                // When the tabs divide evenly, the last full row is built separately so that it
                // gets no bottom margin.
                if (other == 0) {

                    int itemIndex = 0;
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    // 10 dp is converted to pixels for the current screen and truncated by the int
                    // cast, so at density 1.5 it is 15 px; one params object is shared by all rows
                    // but the last.
                    int marginBottom = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics());
                    params.bottomMargin = marginBottom;


                    // Runs count - 1 times; for 6 tabs it builds only row 0 (tabs 0..2).
                    for (int rowIndex = 0; rowIndex < count - 1; rowIndex++) {
                        int originIndex = rowIndex * 3;


                        LinearLayout item = (LinearLayout) View.inflate(getIcmsView().getContext(), R2.layout.cms_form_table_row, null);
                        CMSFormDataHead left = itemList.get(originIndex);
                        CMSFormDataHead center = itemList.get(originIndex + 1);
                        CMSFormDataHead right = itemList.get(originIndex + 2);


                        // The row layout must hold three TextViews at child indices 0, 1 and 2.
                        TextView leftText = (TextView) item.getChildAt(0);
                        TextView centerText = (TextView) item.getChildAt(1);
                        TextView rightText = (TextView) item.getChildAt(2);
                        bindTab(itemList, leftText, left, formInfo, position);
                        bindTab(itemList, centerText, center, formInfo, position);
                        bindTab(itemList, rightText, right, formInfo, position);


                        tableView.addView(item, params);

                        // itemIndex ends as the start of the last row, 3 for 6 tabs; with exactly
                        // 3 tabs the loop never runs and it stays 0.
                        itemIndex = originIndex + 3;
                    }


                    //设置最后一行
                    params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    // Last row of an even split, added with fresh params that carry no bottom
                    // margin.
                    LinearLayout item = (LinearLayout) View.inflate(context, R2.layout.cms_form_table_row, null);
                    CMSFormDataHead left = itemList.get(itemIndex);
                    CMSFormDataHead center = itemList.get(itemIndex + 1);
                    CMSFormDataHead right = itemList.get(itemIndex + 2);

                    TextView leftText = (TextView) item.getChildAt(0);
                    TextView centerText = (TextView) item.getChildAt(1);
                    TextView rightText = (TextView) item.getChildAt(2);
                    bindTab(itemList, leftText, left, formInfo, position);
                    bindTab(itemList, centerText, center, formInfo, position);
                    bindTab(itemList, rightText, right, formInfo, position);


                    tableView.addView(item, params);
                    // Returning here skips the leftover-row code below, where start would equal
                    // the list size and the first get would run past the end.
                    return;


                } else {
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    int marginBottom = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics());
                    params.bottomMargin = marginBottom;
                    // All count full rows get the bottom margin here, because a partial row always
                    // follows them.
                    for (int rowIndex = 0; rowIndex < count; rowIndex++) {
                        int originIndex = rowIndex * 3;


                        LinearLayout item = (LinearLayout) View.inflate(context, R2.layout.cms_form_table_row, null);
                        CMSFormDataHead left = itemList.get(originIndex);
                        CMSFormDataHead center = itemList.get(originIndex + 1);
                        CMSFormDataHead right = itemList.get(originIndex + 2);

                        TextView leftText = (TextView) item.getChildAt(0);
                        TextView centerText = (TextView) item.getChildAt(1);
                        TextView rightText = (TextView) item.getChildAt(2);
                        bindTab(itemList, leftText, left, formInfo, position);
                        bindTab(itemList, centerText, center, formInfo, position);
                        bindTab(itemList, rightText, right, formInfo, position);

                        tableView.addView(item, params);

                    }

                }


                // other is 1 or 2 here, so left always exists, head exists only when other is 2,
                // and right stays null, leaving that cell hidden. Example: 5 tabs give start 3,
                // left tab 3, head tab 4.
                int start = count * 3;
                CMSFormDataHead left = itemList.get(start);
                CMSFormDataHead head = null;
                CMSFormDataHead right = null;
                if (1 < other) {
                    head = itemList.get(start + 1);
                }
                if (2 < other) {
                    right = itemList.get(start + 2);
                }

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                LinearLayout item = (LinearLayout) View.inflate(context, R2.layout.cms_form_table_row, null);

                TextView leftText = (TextView) item.getChildAt(0);
                TextView centerText = (TextView) item.getChildAt(1);
                TextView rightText = (TextView) item.getChildAt(2);
                bindTab(itemList, leftText, left, formInfo, position);
                bindTab(itemList, centerText, head, formInfo, position);
                bindTab(itemList, rightText, right, formInfo, position);



                tableView.addView(item, params);


            }
        }
    }

    /**
     * 绑定一个标签；info 为空时隐藏该标签
     */
    private void bindTab(final ArrayList<CMSFormDataHead> itemList, final TextView tabView, final CMSFormDataHead info, final CMSEcosphereFormHeadData formInfo, final int position) {
        // itemList, formInfo and position are captured by the click handler so it can reset the
        // whole selection and report which tab was picked.
        final Context context = getIcmsView().getContext();


        // A null info comes from the unused cells of a short last row; INVISIBLE keeps the cell's
        // space in the row, so the visible cells keep their positions.
        if (info==null) {
            tabView.setVisibility(View.INVISIBLE);
        }else {
            tabView.setVisibility(View.VISIBLE);
            tabView.setTag(info);
            tabView.setText(info.getFormName());
            final ColorStateList selectedTextColor = context.getResources().getColorStateList(R2.color.selector_cms_form_tab_text_selected);
            final ColorStateList normalTextColor = context.getResources().getColorStateList(R2.color.selector_cms_form_tab_text);
            // The initial look follows the stored flag, so a rebind shows the selection left by an
            // earlier click.
            if (info.isSelect()) {
                tabView.setTextColor(selectedTextColor);
                tabView.setBackgroundResource(R2.drawable.selector_cms_form_tab_select);
            }else {
                tabView.setTextColor(normalTextColor);
                tabView.setBackgroundResource(R2.drawable.selector_cms_form_tab);
            }



            tabView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Every flag is cleared before this one is set, so after a click only this tab
                    // is selected in the data.
                    for (CMSFormDataHead head : itemList) {
                        head.setSelect(false);
                    }
                    info.setSelect(true);

                    Context clickContext = getIcmsView().getContext();
                    final ColorStateList selectedTextColor = clickContext.getResources().getColorStateList(R2.color.selector_cms_form_tab_text_selected);
                    final ColorStateList normalTextColor = clickContext.getResources().getColorStateList(R2.color.selector_cms_form_tab_text);
                    // Every cell of every row is painted normal, hidden ones included, before the
                    // clicked cell is painted selected; the casts require the container to hold
                    // only rows of TextViews.
                    int count = tableView.getChildCount();
                    for (int rowIndex=0; rowIndex<count; rowIndex++) {
                        LinearLayout item = (LinearLayout) tableView.getChildAt(rowIndex);

                        int childCount = item.getChildCount();
                        for (int childIndex=0; childIndex<childCount; childIndex++) {
                            TextView childView = (TextView) item.getChildAt(childIndex);
                            childView.setTextColor(normalTextColor);
                            childView.setBackgroundResource(R2.drawable.selector_cms_form_tab);
                        }
                    }

                    tabView.setTextColor(selectedTextColor);
                    tabView.setBackgroundResource(R2.drawable.selector_cms_form_tab_select);


                    // Reports the form key, the position captured at bind time and the picked tab,
                    // with 0 as the last argument.
                    if (getIcmsView() != null) {
                        getIcmsView().doSomething(formInfo.getKey(), position, info, 0);
                    }
                }
            });
        }

    }





}
