// Stand-in for Play Billing's product-details query task: looks the products up in the stand-in store's list (billing/products.json).
package y1;

import androidx.activity.p_2;

import com.android.billingclient.api.a_2;
import com.android.billingclient.api.d;
import com.android.billingclient.api.e_2;
import com.android.billingclient.api.f_2;
import com.tools.livecaptions.PremiumActivity;

import org.json.JSONArray;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Unlike Play Billing, which queries the Play Store service, this matches each requested product
 * id and type against billing/products.json on the class path. Any failure, including a missing
 * file, reports an error with no details.
 */
public final class o_2 implements Callable<Object> {
  /** The products the stand-in store sells. */
  static final String PRODUCTS = "billing/products.json";

  private final a_2 client;
  private final e_2 params;
  private final PremiumActivity listener;

  /** kind 0 is the product-details query, the only one made. */
  public o_2(a_2 client, e_2 params, PremiumActivity listener, int kind) {
    this.client = client;
    this.params = params;
    this.listener = listener;
  }

  @Override
  public Object call() {
    List<d> found = new ArrayList<>();
    try {
      JSONArray products = new JSONArray(read());
      for (Object item : params.a) {
        e_2.b_2 wanted = (e_2.b_2) item;
        for (int i = 0; i < products.length(); i++) {
          d product = new d(products.getJSONObject(i).toString());
          if (product.c.equals(wanted.a) && product.d.equals(wanted.b)) {
            found.add(product);
          }
        }
      }
    } catch (Exception e) {
      com.android.billingclient.api.c_2 error =
          new com.android.billingclient.api.c_2(6, "An internal error occurred.");
      client.j.log(p_2.r(5, 7, error));
      listener.onProductDetailsResponse(error, new ArrayList());
      return null;
    }
    listener.onProductDetailsResponse(f_2.a, found);
    return null;
  }

  private static String read() throws IOException {
    try (InputStream in = o_2.class.getClassLoader().getResourceAsStream(PRODUCTS)) {
      if (in == null) {
        throw new IOException(PRODUCTS + " is not on the class path");
      }
      return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }
  }
}
