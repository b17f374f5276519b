/*
 * An immutable pair of a name and an int code, where two keys are equal only if both parts match,
 * so it can serve as a hash key.
 */
package app.launcher;

public class NamedKey {
   public final String name;
   public final int code;

   public NamedKey(String name, int code) {
      this.name = name;
      this.code = code;
   }

   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof NamedKey)) {
         return false;
      } else {
         NamedKey key = (NamedKey)other;
         // The int codes are compared before the strings, so most mismatches are settled without
         // comparing names.
         if (this.code != key.code) {
            return false;
         } else {
            return this.name.equals(key.name);
         }
      }
   }

   public int hashCode() {
      // The name is dereferenced here and in equals, so it must not be null. With a name hash of h
      // and a code of 5, the result is 31h + 5, and equal keys give equal hashes.
      return this.name.hashCode() * 31 + this.code;
   }
}
