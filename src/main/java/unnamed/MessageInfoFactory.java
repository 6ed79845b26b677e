/*
 * Supplies message info for GeneratedMessageLite3 subclasses by calling invoke with
 * GET_MESSAGE_INFO on the class's default instance; other classes are rejected. INSTANCE is a
 * shared singleton with no state.
 */
package unnamed;

public final class MessageInfoFactory implements MessageInfoFactory2 {
    public static final MessageInfoFactory INSTANCE = new MessageInfoFactory();

    public static MessageInfoFactory getInstance() {
        return INSTANCE;
    }

    @Override
    public final boolean isSupported(Class<?> cls) {
        return GeneratedMessageLite3.class.isAssignableFrom(cls);
    }

    @Override
    public final EntryHolder messageInfoFor(Class<?> cls) {
        if (GeneratedMessageLite3.class.isAssignableFrom(cls)) {
            try {
                // Any exception from the lookup, the invoke call or the cast to EntryHolder is
                // rethrown as a RuntimeException that names the class.
                return (EntryHolder) GeneratedMessageLite3.defaultInstanceFor(cls.asSubclass(GeneratedMessageLite3.class)).invoke(GeneratedMessageLite3.Operation.GET_MESSAGE_INFO, null, null);
            } catch (Exception e) {
                String str = "Unable to get message info for ";
                String valueOf = String.valueOf(cls.getName());
                // The class name is appended to the message, falling back to the bare prefix when
                // the name is empty.
                throw new RuntimeException(valueOf.length() != 0 ? str.concat(valueOf) : new String(str), e);
            }
        }
        String str = "Unsupported message type: ";
        String valueOf = String.valueOf(cls.getName());
        throw new IllegalArgumentException(valueOf.length() != 0 ? str.concat(valueOf) : new String(str));
    }
}
