/*
 * Inflates activity_premium and looks up its plan, price and button views once, so the premium
 * screen reads fields instead of calling findViewById.
 */
package databinding;

import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.tools.livecaptions.R;

/** View binding of layout activity_premium. */
public final class PremiumBinding {
    public final ConstraintLayout root;
    public final Button buyButton;
    public final TextView manageSubscriptions;
    public final ConstraintLayout monthlyPlan;
    public final TextView monthlyPrice;
    public final RadioButton monthlyRadio;
    public final ConstraintLayout yearlyPlan;
    public final TextView yearlyPrice;
    public final RadioButton yearlyRadio;

    public PremiumBinding(ConstraintLayout root) {
        this.root = root;
        // findViewById returns null for an id the layout lacks, so such a field would be null;
        // each field's type is inferred from its declaration.
        this.buyButton = root.findViewById(R.id.buy_button);
        this.manageSubscriptions = root.findViewById(R.id.manage_subscriptions);
        this.monthlyPlan = root.findViewById(R.id.monthly_plan);
        this.monthlyPrice = root.findViewById(R.id.monthly_price);
        this.monthlyRadio = root.findViewById(R.id.monthly_radio);
        this.yearlyPlan = root.findViewById(R.id.yearly_plan);
        this.yearlyPrice = root.findViewById(R.id.yearly_price);
        this.yearlyRadio = root.findViewById(R.id.yearly_radio);
    }

    public static PremiumBinding inflate(LayoutInflater inflater) {
        // Inflated without a parent and not attached; the caller sets root as its content view, as
        // PremiumActivity does.
        return new PremiumBinding((ConstraintLayout) inflater.inflate(R.layout.activity_premium, null, false));
    }
}
