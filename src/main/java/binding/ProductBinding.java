/*
 * Holds a MultiStateView root with a ProductView, a RecyclerView, price and title texts and a
 * second MultiStateView, stateView; getRoot returns the root.
 */
package binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.kennyc.view.MultiStateView;

import io.valribex.android.app.ui.views.product.ProductView;

public final class ProductBinding implements ViewBinding {

  @NonNull
  public final MultiStateView rootView;

  @NonNull
  public final ProductView product;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final TextView price;

  @NonNull
  public final MultiStateView stateView;

  @NonNull
  public final TextView title;

  /**
   * rootView and stateView are both MultiStateView, and price and title are both TextView; price
   * is taken second and title fourth, so positional mistakes among these pairs compile.
   */
  public ProductBinding(@NonNull MultiStateView rootView, @NonNull TextView price,
      @NonNull ProductView product, @NonNull TextView title, @NonNull RecyclerView recycler,
      @NonNull MultiStateView stateView) {
    this.rootView = rootView;
    this.product = product;
    this.recycler = recycler;
    this.price = price;
    this.stateView = stateView;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
