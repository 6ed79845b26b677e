/*
 * Message with two string fields, key as field 1 and value as field 2, that writes and sizes only
 * non-null, non-empty values before deferring to its base class. Equality and hashing cover both
 * strings and treat null and empty unknownFields alike. All copy methods funnel into copy(), which
 * relies on the base copyMessage.
 */
package unnamed;

import java.io.IOException;

public final class StringPairProto extends ExtendableProtoMessage implements Cloneable {
    /**
     * Shared zero-length array; volatile so other threads see it once getEmptyArray has set it.
     */
    public static volatile StringPairProto[] emptyArray;
    public String key = "";
    public String value = "";

    @Override
    public final void writeTo(ProtoOutputBuffer output) throws IOException {
        // Null or empty strings write nothing, so a default message writes no fields of its own.
        if (this.key != null && !this.key.equals("")) {
            output.writeString(1, this.key);
        }

        if (this.value != null && !this.value.equals("")) {
            output.writeString(2, this.value);
        }

        super.writeTo(output);
    }

    @Override
    public final int getSerializedSize() {
        // Must total exactly what writeTo emits, so the same null-or-empty checks skip the same
        // fields.
        int size = super.getSerializedSize();
        if (this.key != null && !this.key.equals("")) {
            size += ProtoOutputBuffer.computeStringSize(1, this.key);
        }

        if (this.value != null && !this.value.equals("")) {
            size += ProtoOutputBuffer.computeStringSize(2, this.value);
        }

        return size;
    }

    @Override
    public final ProtoMessage copyAsMessage() throws CloneNotSupportedException {
        return (StringPairProto) this.clone();
    }

    @Override
    public final ExtendableProtoMessage copyMessage() throws CloneNotSupportedException {
        return (StringPairProto) this.clone();
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        } else if (!(obj instanceof StringPairProto)) {
            return false;
        } else {
            StringPairProto other = (StringPairProto) obj;
            // A null string matches only null here, so null and an empty string compare unequal
            // even though neither is written.
            if (this.key == null) {
                if (other.key != null) {
                    return false;
                }
            } else if (!this.key.equals(other.key)) {
                return false;
            }

            if (this.value == null) {
                if (other.value != null) {
                    return false;
                }
            } else if (!this.value.equals(other.value)) {
                return false;
            }

            // Null and empty unknownFields count as equal, matching hashCode, which adds 0 in both
            // cases.
            if (this.unknownFields != null && !this.unknownFields.isEmpty()) {
                return this.unknownFields.equals(other.unknownFields);
            } else {
                return other.unknownFields == null || other.unknownFields.isEmpty();
            }
        }
    }

    public final StringPairProto copy() {
        try {
            return (StringPairProto) super.copyMessage();
        } catch (CloneNotSupportedException e) {
            // Turns the checked exception into an AssertionError so callers of copy need no
            // handler.
            throw new AssertionError(e);
        }
    }

    @Override
    public final Object clone() throws CloneNotSupportedException {
        return this.copy();
    }

    @Override
    public final int hashCode() {
        // Starts from 527 plus the class-name hash and multiplies by 31 before adding each part.
        int result = (StringPairProto.class.getName().hashCode() + 527) * 31;
        result = (result + (this.key == null ? 0 : this.key.hashCode())) * 31;
        result = (result + (this.value == null ? 0 : this.value.hashCode())) * 31;
        return result + (this.unknownFields != null && !this.unknownFields.isEmpty() ? this.unknownFields.hashCode() : 0);
    }

    public StringPairProto() {
        this.unknownFields = null;
        // -1 is a value no real size can take, marking the size as not yet computed.
        this.cachedSize = -1;
    }

    public static StringPairProto[] getEmptyArray() {
        if (emptyArray == null) {
            synchronized (ProtoInternal.INIT_LOCK) {
                if (emptyArray == null) {
                    emptyArray = new StringPairProto[0];
                }
            }
        }

        return emptyArray;
    }
}
