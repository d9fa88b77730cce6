/*
 * Untyped model for replies whose payload has no fixed shape. Because it is a HashMap, the payload
 * is read as key-value pairs. The reply parses as ResultData with SimpleMode as the payload type.
 */
package com.melnotix.base.bean.base;

import com.melnotix.base.api.misc.JsonParser;
import com.melnotix.base.bean.ResultData;

import ikidou.reflect.TypeBuilder;

import java.lang.reflect.Type;
import java.util.HashMap;

@SuppressWarnings({ "rawtypes", "serial" })
public class SimpleMode extends HashMap implements IApiNetMode<HashMap> {

	@Override
	public ResultData<HashMap> parseNetworkResponse(String result, int errorNo) {
		ResultData<HashMap> response = null;

		try {
			// The class is fixed as SimpleMode.class instead of getClass(), so subclasses still
			// parse as SimpleMode. Failures are printed and give null.
			Type type = TypeBuilder.newInstance(ResultData.class)
					.addTypeParamExtends(SimpleMode.class).build();
			response = (ResultData<HashMap>) JsonParser.parseFromJson(result, type);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}

}
