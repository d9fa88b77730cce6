package com.valnonia.livestream.util;

/**
 * The same tools as {@link com.valnonia.livestream.utils.LiveDimens}, under the name some callers
 * import.
 */
public class LiveDimens extends com.valnonia.livestream.utils.LiveDimens {
}
