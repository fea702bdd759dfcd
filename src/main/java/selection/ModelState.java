package selection;

/** State object held by the model list screen; it carries no data of its own. */
public final class ModelState {
}
