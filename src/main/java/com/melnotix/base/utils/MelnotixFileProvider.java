package com.melnotix.base.utils;

import androidx.core.content.FileProvider;

/**
 * <p>File Description: 应用自己的 FileProvider 子类，需在清单文件中以 provider 注册</p>
 */
public class MelnotixFileProvider extends FileProvider {

}
