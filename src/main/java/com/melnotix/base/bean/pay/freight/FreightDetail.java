/*
 * Holds one freight entry parsed from JSON and turns it into display text. getProdName and
 * getProdCount build two parallel multi-line strings from list, with a blank line between items,
 * so names and counts line up row by row. getDesc picks grey text for the delivery-type
 * description when checkDistRange is true and red text for the range-check description otherwise.
 * parseNetworkResponse returns null instead of throwing when parsing fails.
 */
package com.melnotix.base.bean.pay.freight;

import android.text.Spanned;

import com.google.gson.reflect.TypeToken;
import com.melnotix.base.bean.ResultData;
import com.melnotix.base.bean.base.IApiNetMode;
import com.melnotix.base.api.misc.JsonParser;
import com.melnotix.base.utils.SpanBuilder;
import com.melnotix.base.utils.StringUtils;

import java.util.ArrayList;

public class FreightDetail implements IApiNetMode<FreightDetail> {

	public String sendAddress;
	/* 配送类型说明 */
	public String freightTypeDesc;
	/* T：符合配送范围；F：不符合配送范围 */
	public boolean checkDistRange;
	/* 校验配送范围 */
	public String checkDistRangeDesc;

	public int templeId;
	public double freightMoney;
	public ArrayList<Commodity> list;

	public String getProdName() {
		// An empty list leaves the result as "", since the loop adds nothing.
		String name = "";
		for (Commodity commodity : list) {
			name += StringUtils.subString(commodity.getProdName(), 8, "......");
			// The separator is skipped only where indexOf reports the last position, so two items
			// give name1, a blank line, then name2.
			if (list.indexOf(commodity) != list.size() - 1) {
				name += "\n\n";
			}
		}
		return name;
	}

	public String getProdCount() {
		String name = "";
		for (Commodity commodity : list) {
			// Counts 2 and 5 produce "×2", a blank line, then "×5", matching the row layout of
			// getProdName.
			name += "×" + commodity.getProdCount();
			if (list.indexOf(commodity) != list.size() - 1) {
				name += "\n\n";
			}
		}
		return name;
	}

	public Spanned getDesc() {
		SpanBuilder sb = new SpanBuilder();
		if (checkDistRange) {
			// String.valueOf turns a null description into the text "null" instead of throwing.
			sb.AddColor("#666666", String.valueOf(freightTypeDesc));
		} else {
			sb.AddColor("#FF0000", String.valueOf(checkDistRangeDesc));
		}
		return sb.ToSpannedText();
	}

	@Override
	public ResultData<FreightDetail> parseNetworkResponse(String response, int id) {
		try {
			final ResultData<FreightDetail> result = (ResultData<FreightDetail>) JsonParser
					.parseFromJson(response, new TypeToken<ResultData<FreightDetail>>() {
					}.getType());

			return result;
		} catch (Exception e) {
			// The exception is printed only; control falls through to the null return below.
			e.printStackTrace();
		}
		return null;
	}
}
