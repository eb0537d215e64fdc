/*
 * Holds the title view and the web view of a question layout; neither one has a bound variable.
 * The subclass supplies them from mapped slots 1 and 2.
 */
package app.renvedor.home.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class QuestionBaseBinding extends ViewDataBinding {
  public final WebView contentWebView;

  public final TextView titleView;

  public QuestionBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleView, WebView contentWebView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleView = titleView;
    this.contentWebView = contentWebView;
  }
}
