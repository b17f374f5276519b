/*
 * Value holder for shape groups with a separator character, weight, label and name. Its hash
 * combines only the separator, name and label.
 */
package app.launcher;

import com.airbnb.lottie.model.content.ShapeGroup;

import java.util.List;

public class SearchKey {
   public final List<ShapeGroup> parts;
   public final char separator;
   public final double weight;

   public final String label;
   public final String name;

   public SearchKey(List<ShapeGroup> parts, char separator, double minCoverage, double weight, String label, String name) {
      this.parts = parts;
      this.separator = separator;
      this.weight = weight;
      this.label = label;
      this.name = name;
   }

   /**
    * Starts from the separator's char code times 31, folds in the name through ToastHelper.mixHash
    * with multiplier 31, then adds the label's hash. Label must not be null. Example: separator
    * 'a' gives 97 * 31 = 3007 before the name is mixed in.
    */
   public static int computeHash(char separator, String name, String label) {
      int hash = separator + 0;
      int hash2 = hash * 31;
      hash2 = ToastHelper.mixHash(name, hash2, 31);
      hash2 = label.hashCode() + hash2;
      return hash2;
   }

   @Override
   public int hashCode() {
      return computeHash(this.separator, this.name, this.label);
   }
}
