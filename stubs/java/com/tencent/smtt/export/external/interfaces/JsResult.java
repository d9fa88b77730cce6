// Stand-in for com.tencent.smtt.export.external.interfaces.JsResult of the Tencent X5 (TBS)
// WebView: the answer to a JavaScript dialog. The stand-in WebView passes each call on to the
// system android.webkit.JsResult.
package com.tencent.smtt.export.external.interfaces;

public interface JsResult {
    void confirm();

    void cancel();
}
