package sk.zalrotra.bazosagent.model;

public final class QuickAnswerColumns {
  public static final com.raizlabs.android.dbflow.e.a_2.a_3 defaultAdapter = new com.raizlabs.android.dbflow.e.a_2.a_3() {
  };

  public static final com.raizlabs.android.dbflow.f.b.a.d idColumn = new com.raizlabs.android.dbflow.f.b.a.d(QuickAnswer.class, "mId");

  public static final com.raizlabs.android.dbflow.f.b.a.f<String> contentColumn = new com.raizlabs.android.dbflow.f.b.a.f<String>(QuickAnswer.class, "mContent");

  /**
   * Matches only the quoted forms `mId` and `mContent`. Any other name throws
   * IllegalArgumentException.
   */
  public static com.raizlabs.android.dbflow.f.b.a.a_2 columnByName(String name) {
    switch (com.raizlabs.android.dbflow.f.c_2.b(name)) {
      case "`mId`":  {
        return idColumn;
      }
      case "`mContent`":  {
        return contentColumn;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }
}
