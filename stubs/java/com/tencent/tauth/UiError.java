// Stand-in for the QQ sign-in/share SDK: an error reported to an IUiListener.
package com.tencent.tauth;

public class UiError {

    public String errorMessage;
}
