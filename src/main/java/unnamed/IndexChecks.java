/*
 * Rejects an end index larger than the size, reporting both values in the exception message.
 */
package unnamed;

public class IndexChecks {
   public static final void checkToIndex(int toIndex, int size) {
      // toIndex equal to size passes, allowing an exclusive end one past the last element.
      if (toIndex > size) {
         StringBuilder builder = new StringBuilder();
         builder.append("toIndex (");
         builder.append(toIndex);
         builder.append(") is greater than size (");
         builder.append(size);
         builder.append(").");
         throw new IndexOutOfBoundsException(builder.toString());
      }
   }
}
