/*
 * Adds nothing to FileProvider; it only gives the provider its own class.
 */
package com.valnonia.live.utils;

import androidx.core.content.FileProvider;

public class PictureSelectorFileProvider extends FileProvider {
}
