/*
 * Stand-in for the QQ open SDK (com.tencent.tauth), not served by any registry; QQ is not rebuilt:
 * the error type of IUiListener.onError, whose contents the app never reads.
 */
package com.tencent.tauth;

/**
 * Unlike the SDK's UiError, it carries no error code or message.
 */
public class UiError {
}
