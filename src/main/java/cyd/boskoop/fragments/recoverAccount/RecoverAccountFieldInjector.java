/*
 * Static setters that place injected collaborators into the fields of three account-recovery
 * fragments. The email screen gets an assert service and event bus, the password screen an account
 * manager, assert service and event bus, and the success screen an account manager and event bus.
 */
package cyd.boskoop.fragments.recoverAccount;

import cyd.boskoop.managers.AccountManager;
import cyd.boskoop.service.UserAssertService;

import unnamed.EventDispatcher2;

/**
 * Each method only assigns its field, with no null check, so whatever is passed, null included, is
 * what the fragment later uses.
 */
public abstract class RecoverAccountFieldInjector {
   public static void injectEmailAssertService(RecoverAccountEmailFragment target, UserAssertService assertService) {
      target._assertService = assertService;
   }

   public static void injectEmailEventBus(RecoverAccountEmailFragment target, EventDispatcher2 eventBus) {
      target._eventBus = eventBus;
   }

   public static void injectPasswordAccountManager(RecoverAccountPasswordFragment target, AccountManager accountManager) {
      target._accountManager = accountManager;
   }

   public static void injectPasswordAssertService(RecoverAccountPasswordFragment target, UserAssertService assertService) {
      target._assertService = assertService;
   }

   public static void injectPasswordEventBus(RecoverAccountPasswordFragment target, EventDispatcher2 eventBus) {
      target._eventBus = eventBus;
   }

   public static void injectSuccessAccountManager(RecoverAccountSuccessFragment target, AccountManager accountManager) {
      target.accountManager = accountManager;
   }

   public static void injectSuccessEventBus(RecoverAccountSuccessFragment target, EventDispatcher2 eventBus) {
      target._eventBus = eventBus;
   }
}
