/*
 * True for the model whose file equals the activity's downloadingFile, which is read again on each
 * test, so the match follows whichever download the activity tracks now.
 */
package selection;

import com.tools.livecaptions.selector.ModelListActivity;

import java.util.function.Predicate;

/** The model is the one being downloaded. */
public final class ModelPredicate implements Predicate<ModelItem> {
  public final ModelListActivity activity;
  public final int kind;

  public ModelPredicate(ModelListActivity activity, int kind) {
    this.activity = activity;
    this.kind = kind;
  }

  @Override
  public final boolean test(ModelItem item) {
    return item.file.equals(activity.downloadingFile);
  }
}
