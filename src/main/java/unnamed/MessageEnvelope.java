package unnamed;

/**
 * A decoded bridge message: its "PayLoad" and its "Type" (a MessageType ordinal, -1 when the JSON
 * could not be read).
 */
public final class MessageEnvelope {
    public final Object payload;
    public final int type;

    public MessageEnvelope(Object payload, int type) {
        this.payload = payload;
        this.type = type;
    }
}
