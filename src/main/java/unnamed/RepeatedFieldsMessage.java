/*
 * Holds five repeated fields (two of strings, one of ints, two of longs) and supports writing,
 * sizing, deep copying, equality and hashing over them. a writes each element under field numbers
 * 1 to 5, and c adds up the bytes for the same elements, so both must skip and include exactly the
 * same entries. Copies from deepCopy, clone, d and e get their own non-empty arrays. equals and
 * hashCode both treat b as absent when it is null or b.a() returns true.
 */
package unnamed;

import java.io.IOException;

public final class RepeatedFieldsMessage extends ExtendableMessageNano
		implements Cloneable {
	  public String[] stringValues  = WireFormatNano.c;
	  public String[] repeatedStrings = WireFormatNano.c;
	  public int[] intValues = WireFormatNano.a;
	  public long[] longValues = WireFormatNano.b;
	  public long[] packedLongValues = WireFormatNano.b;

	  /**
	   * Every new instance sets b to null and a to -1; the arrays start out pointing at the
	   * WireFormatNano static arrays.
	   */
	  public RepeatedFieldsMessage() {
	    b = null;
	    a = -1;
	  }

	  public final RepeatedFieldsMessage deepCopy() {
		    RepeatedFieldsMessage copy;
		    try {
		      // super.e() supplies the base copy, and a CloneNotSupportedException is rethrown as
		      // AssertionError, so callers of deepCopy see no checked exception.
		      copy = (RepeatedFieldsMessage) super.e();
		    } catch (CloneNotSupportedException e) {
		      throw new AssertionError(e);
		    }
		    // Only non-empty arrays get fresh clones, so writes to the copy's elements do not
		    // reach this message; null or empty arrays stay as the base copy holds them.
		    if (this.stringValues != null && this.stringValues.length > 0){
		    	copy.stringValues = this.stringValues.clone();
		    }
		    if (this.repeatedStrings != null && this.repeatedStrings.length > 0){
		    	copy.repeatedStrings = this.repeatedStrings.clone();
		    }
		    if (this.intValues != null && this.intValues.length > 0){
		    	copy.intValues = this.intValues.clone();
		    }
		    if (this.longValues != null && this.longValues.length > 0){
		    	copy.longValues = this.longValues.clone();
		    }
		    if (this.packedLongValues != null && this.packedLongValues.length > 0){
		    	copy.packedLongValues = this.packedLongValues.clone();
		    }
		    return copy;
	  }

	  @Override
	  public final void a(CodedOutputByteBufferNano output) throws IOException {
		    // Null string entries are skipped, so {"a", null} writes one field-1 entry; c must
		    // skip the same entries.
		    if (this.stringValues != null && this.stringValues.length > 0) {
		        for (int i = 0; i < this.stringValues.length; i++) {
		        	String element = this.stringValues[i];
		          if (element != null) {
		            output.a(1, element);
		          }
		        }
		    }
		    if (this.repeatedStrings != null && this.repeatedStrings.length > 0) {
		        for (int i = 0; i < this.repeatedStrings.length; i++) {
		          String element = this.repeatedStrings[i];
		          if (element != null) {
		            output.a(2, element);
		          }
		        }
		     }
		    // Ints go through output.b and longs through output.a, one call per element with its
		    // field number, including field 5.
		    if (this.intValues != null && this.intValues.length > 0) {
		    	for (int i = 0; i < this.intValues.length; i++) {
		    		output.b(3, this.intValues[i]);
		    	}
		    }
		    if (this.longValues != null && this.longValues.length > 0) {
		    	for (int i = 0; i < this.longValues.length; i++) {
		    		output.a(4, this.longValues[i]);
		    	}
		    }
		    if (this.packedLongValues != null && this.packedLongValues.length > 0) {
		    	for (int i = 0; i < this.packedLongValues.length; i++) {
		    		output.a(5, this.packedLongValues[i]);
		    	}
		    }
		    // The superclass output is written after field 5.
		    super.a(output);
	  }

	  @Override
	  public final int c() {
		    int size = super.c();
		    if (this.stringValues != null && this.stringValues.length > 0) {
		    	int dataSize = 0;
		    	int dataCount = 0;
		        for (int i = 0; i < this.stringValues.length; i++) {
		        	String element = this.stringValues[i];
		          if (element != null) {
		            // Only non-null strings are counted, matching a; for {"ab", null} this adds
		            // a("ab") plus 1.
		            dataCount++;
		            dataSize += CodedOutputByteBufferNano.a(element);
		          }
		        }
		        size += dataSize;
		        size += 1 /* tag size */ * dataCount;
		    }
		    if (this.repeatedStrings != null && this.repeatedStrings.length > 0) {
		    	int dataSize = 0;
		    	int dataCount = 0;
		        for (int i = 0; i < this.repeatedStrings.length; i++) {
		          String element = this.repeatedStrings[i];
		          if (element != null) {
		            dataCount++;
		            dataSize += CodedOutputByteBufferNano.a(element);
		          }
		        }
		        size += dataSize;
		        size += 1 /* tag size */ * dataCount;
		     }
		     if (this.intValues != null && this.intValues.length > 0){
		    	 int dataSize = 0;
			 	 for (int i = 0; i < this.intValues.length; i++){
			 		dataSize += CodedOutputByteBufferNano.d(this.intValues[i]);
				 }
			 	 size += dataSize;
			 	 // Every int is written, so the tag count is the full array length.
			 	 size += 1 /* tag size */ * this.intValues.length;
		     }
		     if (this.longValues != null && this.longValues.length > 0){
		    	 int dataSize = 0;
			 	 for (int i = 0; i < this.longValues.length; i++){
			 		dataSize += CodedOutputByteBufferNano.c(this.longValues[i]);
				 }
			 	 size += dataSize;
			 	 size += 1 /* tag size */ * this.longValues.length;
		     }
		     if (this.packedLongValues != null && this.packedLongValues.length > 0){
		    	 int dataSize = 0;
			 	 for (int i = 0; i < this.packedLongValues.length; i++){
				 	 dataSize += CodedOutputByteBufferNano.c(this.packedLongValues[i]);
			     }
			 	 size += dataSize;
			 	 size += 1 /* tag size */ * this.packedLongValues.length;
		     }
		    return size;
	  }

	 @Override
	  public final Object clone() throws CloneNotSupportedException {
	    // d and e both route through here, so all three return a deepCopy result, and their casts
	    // cannot fail.
	    return deepCopy();
	  }

	@Override
	public final MessageNano d() throws CloneNotSupportedException {
		return (RepeatedFieldsMessage) clone();
	}

	@Override
	public final ExtendableMessageNano e() throws CloneNotSupportedException {
		return (RepeatedFieldsMessage) clone();
	}

	@Override
	public final boolean equals(Object o) {
		if (o == this) {
			return true;
		}
		if (!(o instanceof RepeatedFieldsMessage)) {
			return false;
		}
		RepeatedFieldsMessage other = (RepeatedFieldsMessage) o;

		if (!InternalNano.a(stringValues, other.stringValues)){
			return false;
		}
		if (!InternalNano.a(repeatedStrings, other.repeatedStrings)){
			return false;
		}
		if (!InternalNano.a(intValues, other.intValues)){
			return false;
		}
		if (!InternalNano.a(longValues, other.longValues)){
			return false;
		}
		if (!InternalNano.a(packedLongValues, other.packedLongValues)){
			return false;
		}
		// A null b and a b whose a() returns true count as the same; otherwise
		// this.b.equals(other.b) decides.
		if (this.b == null || this.b.a()) {
			return other.b == null || other.b.a();
		}
		else {
			return this.b.equals(other.b);
		}
	}

	@Override
	public final int hashCode() {
		// Seeds with the class-name hash plus 527, then folds in each array hash in field order
		// with multiplier 31.
		int result = RepeatedFieldsMessage.class.getName().hashCode() + 527;
		result = 31 * result + InternalNano.a(stringValues);
		result = 31 * result + InternalNano.a(repeatedStrings);
		result = 31 * result + InternalNano.a(intValues);
		result = 31 * result + InternalNano.a(longValues);
		result = 31 * result + InternalNano.a(packedLongValues);
		// The last multiply runs even when b is left out, and b.hashCode() is added only under the
		// same test equals uses, so equal messages hash alike.
		result = 31 * result;
		if (this.b == null || this.b.a()) {
			return result;
		}
		else {
			return result + this.b.hashCode();
		}
	}
}
