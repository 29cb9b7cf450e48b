/*
 * Builds one process-wide Api service and wires in what it depends on: an integer resource, the
 * application object, and the singleton cache, customer, cart, appearance and PayPal_ services. It
 * then calls init() once all of them are assigned.
 */
package com.elvotia.apper_street.services.api;

import android.content.Context;
import android.content.res.Resources;

import com.apperstreet.lamudita.R;
import com.elvotia.apper_street.services.Appearance_;
import com.elvotia.apper_street.services.CurrentCustomer_;
import com.elvotia.apper_street.services.GlobalCache_;
import com.elvotia.apper_street.services.PayPal_;
import com.elvotia.apper_street.services.ShoppingCart_;
import com.elvotia.apper_street.utilities.ApperApp_;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class Api_
  extends Api
{
  private Context context_;
  private static Api_ instance_;

  private Api_(Context context)
  {
    context_ = context;
  }

  public static Api_ getInstance_(Context context)
  {
    if (instance_ == null)
    {
      // Detaches the active view-change notifier while the services are built and restores it
      // afterwards, so building them doesn't register anything with a screen's notifier.
      OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
      // Keeps the application context rather than the caller's, because the instance outlives
      // activities; later calls ignore their context argument.
      instance_ = new Api_(context.getApplicationContext());
      instance_.init_();
      OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }
    return instance_;
  }

  private void init_()
  {
    Resources resources_ = context_.getResources();
    text_generic_error = resources_.getInteger(R.integer.text_generic_error);
    app = ApperApp_.getInstance();
    cache = GlobalCache_.getInstance_(context_);
    currentCustomer = CurrentCustomer_.getInstance_(context_);
    shoppingCart = ShoppingCart_.getInstance_(context_);
    appearance = Appearance_.getInstance_(context_);
    payPal = PayPal_.getInstance_(context_);
    init();
  }

}
