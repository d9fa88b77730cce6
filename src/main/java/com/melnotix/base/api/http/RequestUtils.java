package com.melnotix.base.api.http;

import com.melnotix.base.api.misc.JsonParser;

/**
 * The request helper under the name ShopApiClient uses: the same calls as JsonParser.
 */
public class RequestUtils extends JsonParser {
}
