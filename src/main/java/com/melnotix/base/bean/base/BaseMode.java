/*
 * Generic base whose parse step builds the ResultData type from the runtime subclass. A subclass
 * declared as Foo extends BaseMode<Foo> thus has its reply parsed with Foo as payload type,
 * without writing its own parser.
 */
package com.melnotix.base.bean.base;

import com.melnotix.base.api.misc.JsonParser;
import com.melnotix.base.bean.ResultData;

import ikidou.reflect.TypeBuilder;

import java.lang.reflect.Type;

public class BaseMode<T extends BaseMode> 
		implements IApiNetMode<T> {

	
	@Override
	public ResultData<T> parseNetworkResponse(String result, int errorNo) {
		ResultData<T> response = null;
		try {
			// getClass() gives the actual subclass, so no per-subclass TypeToken is needed.
			// Failures are printed and return null.
			Type type = TypeBuilder
			.newInstance(ResultData.class)
			.addTypeParamExtends(getClass())
			.build();
			
			response = (ResultData<T>) JsonParser.parseFromJson(result,type);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}

}
