/*
 * Schema adapter that lets generic serialization code handle a lite message's unknown fields. Each
 * Object parameter is cast to UnknownFieldSet or GeneratedMessageLite2. Size, write, merge and
 * immutability calls are then forwarded to the field set.
 */
package unnamed;

import java.io.IOException;

public final class UnknownFieldSchemaLite extends UnknownFieldSchema {
    public static void setToMessage(Object message, UnknownFieldSet unknownFields) {
        ((GeneratedMessageLite2) message).unknownFields = unknownFields;
    }

    @Override
    public final int getSerializedSize(Object unknownFields) {
        return ((UnknownFieldSet) unknownFields).getSerializedSize();
    }

    @Override
    public final int getSerializedSizeAsMessageSet(Object unknownFields) {
        return ((UnknownFieldSet) unknownFields).getSerializedSizeAsMessageSet();
    }

    @Override
    public final Object getFromMessage(Object message) {
        return ((GeneratedMessageLite2) message).unknownFields;
    }

    @Override
    public final void makeImmutable(Object message) {
        ((GeneratedMessageLite2) message).unknownFields.makeImmutable();
    }

    @Override
    public final Object merge(Object unknownFieldSet, Object unknownFieldSet2) {
        UnknownFieldSet unknownFields = (UnknownFieldSet) unknownFieldSet;
        UnknownFieldSet unknownFields2 = (UnknownFieldSet) unknownFieldSet2;
        // If the second set equals the default instance there is nothing to add, and the first set
        // is returned unchanged; otherwise a mutable copy combining both is built. For example,
        // merge(a, default) returns a itself.
        return unknownFields2.equals(UnknownFieldSet.getDefaultInstance()) ? unknownFields : UnknownFieldSet.mutableCopyOf(unknownFields, unknownFields2);
    }

    @Override
    public final void setBuilderToMessage(Object message, Object unknownFields) {
        // Builder and message use the same UnknownFieldSet type here, so installing a built set is
        // the same field assignment.
        setToMessage(message, (UnknownFieldSet) unknownFields);
    }

    @Override
    public final void writeTo(Object unknownFields, CodedWriter writer) throws IOException {
        ((UnknownFieldSet) unknownFields).writeTo(writer);
    }

    @Override
    public final void writeAsMessageSetTo(Object unknownFields, CodedWriter writer) throws IOException {
        ((UnknownFieldSet) unknownFields).writeAsMessageSetTo(writer);
    }
}
