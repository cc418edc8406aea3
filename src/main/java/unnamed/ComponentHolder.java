/*
 * Plain mutable holder for four shared component references, which callers set and read directly.
 */
package unnamed;

public final class ComponentHolder {
    public KeyCodec registry;
    public EventDispatcher dispatcher;
    public EncryptedPayload resolver;
    public AesKeyManager store;
}
