/*
 * Stand-in for the QQ login SDK (a sign-in service that can't be had here): only the members the
 * app calls. It logs nobody in.
 */
package com.tencent.tauth;

public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError e);

    void onCancel();
}
