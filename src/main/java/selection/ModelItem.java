package selection;

/** One speech model of the server's list; also kept as JSON in the "offline_list" preference. */
public final class ModelItem {
  /** Name of the archive (without ".zip") and of the model's folder. */
  public String file;
  /** Two-letter code of the model's language. */
  public String alpha2;
  /** The language's name, shown in the list. */
  public String text;
  /** Only premium users may download it. */
  public boolean premium;
}
