/*
 * Abstract operations on a message's unknown fields, typed as Object so that each implementation
 * picks its own representation.
 */
package unnamed;

import java.io.IOException;

/** Access to a message's unknown fields (protobuf UnknownFieldSchema, the members the callers use). */
public abstract class UnknownFieldSchema {
    public abstract int getSerializedSize(Object unknownFields);

    public abstract int getSerializedSizeAsMessageSet(Object unknownFields);

    public abstract Object getFromMessage(Object message);

    public abstract void makeImmutable(Object message);

    public abstract Object merge(Object unknownFields, Object other);

    public abstract void setBuilderToMessage(Object message, Object unknownFields);

    /**
     * Kept apart from writeAsMessageSetTo so an implementation can encode message sets
     * differently.
     */
    public abstract void writeTo(Object unknownFields, CodedWriter writer) throws IOException;

    public abstract void writeAsMessageSetTo(Object unknownFields, CodedWriter writer) throws IOException;
}
