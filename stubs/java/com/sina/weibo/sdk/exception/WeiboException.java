// Stand-in for the Weibo SDK: an error of a Weibo sign-in or request.
package com.sina.weibo.sdk.exception;

public class WeiboException extends RuntimeException {

    public WeiboException() {
    }

    public WeiboException(String message) {
        super(message);
    }
}
