// Stand-in for the Facebook SDK's FacebookCallback (the SDK is not used here): what a log-in hands back.
package com.facebook;

public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
