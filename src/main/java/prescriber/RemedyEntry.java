/*
 * Holds one remedy row (title, score, name, remark, unit, category, form and a flag), set at
 * construction and exposed read-only; entries sort by name, ignoring case.
 */
package prescriber;

public final class RemedyEntry implements Comparable {
   private double score;
   private String name;
   private String remark;
   private String unit;
   private String title;
   private String category;
   private String form;
   private int flagged;

   public RemedyEntry(String title, double score, String name, String remark, String unit, String category, String extra, String form, String flag) {
      this.score = -1.0D;
      this.name = null;
      this.remark = null;
      this.unit = "?";
      this.title = null;
      this.category = null;
      this.form = "?";
      this.flagged = 0;
      this.title = title;
      this.score = score;
      this.name = name;
      this.remark = remark;
      this.unit = unit;
      this.category = category;
      this.form = form;
      // flag must be non-null; only the exact text "1" marks the entry, so "true" or " 1" leave it
      // unflagged.
      if(flag.equals("1")) {
         this.flagged = 1;
      } else {
         this.flagged = 0;
      }

   }

   public final boolean isFlagged() {
      return this.flagged == 1;
   }

   public final String getCategory() {
      return this.category;
   }

   public final String getTitle() {
      return this.title;
   }

   public final String getName() {
      return this.name;
   }

   public final String getRemark() {
      // A remark that is only "?" after trimming, such as " ? ", is reported as null; any other
      // remark, including null, comes back unchanged.
      return this.remark != null && this.remark.trim().equals("?")?null:this.remark;
   }

   public final String getUnit() {
      return this.unit;
   }

   public final String getForm() {
      return this.form;
   }

   public final double getScore() {
      return this.score;
   }

   /**
    * A null argument makes this entry sort after it (returns 1); otherwise order is by name
    * ignoring case, so "arnica" and "Arnica" compare equal.
    */
   public final int compareTo(Object other) {
      if(other == null) {
         return 1;
      } else {
         RemedyEntry entry = (RemedyEntry)other;
         return this.name.compareToIgnoreCase(entry.name);
      }
   }
}
