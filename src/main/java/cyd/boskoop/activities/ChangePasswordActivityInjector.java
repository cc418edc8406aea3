package cyd.boskoop.activities;

import unnamed.MessageSink;

/**
 * Sets the injected fields of ChangePasswordActivity.
 */
public final class ChangePasswordActivityInjector {
  public static void injectToastService(ChangePasswordActivity instance, MessageSink toastService) {
    instance._toastService = toastService;
  }
}
