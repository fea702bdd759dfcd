/*
 * Binds each model in displayedModels to a row and works out the row's state on every bind. The
 * state comes from preferences, the static download status of ModelListActivity, and whether the
 * model's folder exists on disk. setModels fills both lists with the same items and redraws every
 * row. When the user lacks premium, rows of premium models are disabled and take no click; every
 * other row publishes its item on ModelEvents.selected.
 */
package selection;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tools.livecaptions.R;
import com.tools.livecaptions.selector.ModelListActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import repository.ModelEvents;

import storage.ModelStorage;

/**
 * Rows of the model list: the language and the model's state (active, downloaded, downloading,
 * premium or available). A tapped row is published on ModelEvents.selected; premium models stay
 * locked for users without premium.
 */
public final class ModelAdapter extends RecyclerView.Adapter<ModelAdapter.Holder> {
  /** Every model of the list. */
  public final List<ModelItem> models = new ArrayList<>();
  /** The models the rows show. */
  public final List<ModelItem> displayedModels = new ArrayList<>();
  private final SharedPreferences prefs;
  private final boolean isPremium;

  public ModelAdapter(SharedPreferences prefs, boolean isPremium) {
    this.prefs = prefs;
    this.isPremium = isPremium;
  }

  public void setModels(List<ModelItem> list) {
    models.clear();
    models.addAll(list);
    displayedModels.clear();
    displayedModels.addAll(list);
    notifyDataSetChanged();
  }

  @Override
  public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
    return new Holder(LayoutInflater.from(parent.getContext())
        .inflate(R.layout.model_list_item, parent, false));
  }

  @Override
  public void onBindViewHolder(Holder holder, int position) {
    ModelItem item = displayedModels.get(position);
    Context context = holder.itemView.getContext();
    boolean installed = new File(ModelStorage.getModelDir(context), item.file).isDirectory();
    boolean locked = item.premium && !isPremium;
    // downloadStatus is 0 to 100 while a percent is known, above 100 for later steps such as 202
    // or 203, and 200 when no download is running.
    int status = ModelListActivity.downloadStatus;
    holder.name.setText(item.text);
    // The download state outranks every other state. A status of 42 shows the percent string with
    // 42, and 202 shows the plain downloading string.
    if (status != 200 && item.file.equals(prefs.getString("downloading_file", ""))) {
      holder.state.setText(status <= 100
          ? context.getString(R.string.model_downloading_percent, status)
          : context.getString(R.string.model_downloading));
    } else if (item.file.equals(prefs.getString("active_model", ""))) {
      holder.state.setText(R.string.model_active);
    } else if (installed) {
      holder.state.setText(R.string.model_downloaded);
    } else {
      // Premium can show only on a model that is neither installed nor active; an installed
      // premium model reads downloaded but stays disabled.
      holder.state.setText(locked ? R.string.model_premium : R.string.model_available);
    }
    holder.itemView.setEnabled(!locked);
    // Locked rows get a null listener because a recycled holder may still carry a listener from an
    // earlier bind.
    holder.itemView.setOnClickListener(locked ? null : v -> ModelEvents.get().selected.onNext(item));
  }

  @Override
  public int getItemCount() {
    return displayedModels.size();
  }

  public static final class Holder extends RecyclerView.ViewHolder {
    final TextView name;
    final TextView state;

    Holder(View view) {
      super(view);
      name = view.findViewById(R.id.model_name);
      state = view.findViewById(R.id.model_state);
    }
  }
}
