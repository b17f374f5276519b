/*
 * Holds a list of ProtoItem messages in the generated-message style: a static default instance is
 * registered when the class loads, builders start from it, and dispatch answers the base class's
 * per-operation requests. Adding goes through the static addItem, which swaps in a mutable copy of
 * the list before writing, and the Builder runs copy-on-write after a build before it changes
 * anything.
 */
package app.launcher;

import java.util.List;
import java.util.Objects;

public final class ItemListMessage extends ProtoBase<ItemListMessage, ItemListMessage.Builder> implements ValueProvider2 {
    private static final ItemListMessage DEFAULT_INSTANCE;
    private static volatile MessageMarker<ItemListMessage> PARSER;
    /**
     * Starts as the shared empty list; addItem replaces it with a copy whenever it reports itself
     * not mutable, before adding.
     */
    private ProtoList<ProtoItem> items = (ProtoList<ProtoItem>) (ProtoList) ProtoArrayList.EMPTY;

    public static final class Builder extends ProtoBase.BaseBuilder<ItemListMessage, Builder> implements ValueProvider2 {
        public Builder() {
            super(ItemListMessage.getDefaultInstance());
        }

        public final Builder addItem(ProtoItem.Builder builder) {
            // After a build, copyOnWrite runs before the change so the message already built keeps
            // its contents; clearing the flag lets later adds skip the copy.
            if (this.isBuilt) {
                copyOnWrite();
                this.isBuilt = false;
            }
            ItemListMessage.addItem((ItemListMessage) this.instance, (ProtoItem) ((ProtoBase) builder.build()));
            return this;
        }

        public Builder(MethodToInvoke messageMethod) {
            super(ItemListMessage.getDefaultInstance());
        }
    }

    static {
        ItemListMessage itemListMessage = new ItemListMessage();
        DEFAULT_INSTANCE = itemListMessage;
        ProtoBase.registerDefaultInstance(ItemListMessage.class, itemListMessage);
    }

    public static void addItem(ItemListMessage itemListMessage, ProtoItem protoItem) {
        Objects.requireNonNull(itemListMessage);
        ProtoList<ProtoItem> protoList = itemListMessage.items;
        if (!protoList.isMutable()) {
            itemListMessage.items = ProtoBase.mutableCopy(protoList);
        }
        itemListMessage.items.add(protoItem);
    }

    public static ItemListMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public final ProtoItem getFirstItem() {
        return this.items.get(0);
    }

    @Override // app.launcher.ProtoBase
    public final Object dispatch(int ordinal, Object instance, Object instance2) {
        // The ordinal is 1-based and is mapped through ORDINAL_MAP to a case number; a value that
        // maps to no case reaches the default and throws.
        switch (MethodToInvoke.ORDINAL_MAP[ordinal - 1]) {
            case 1:
                return new ItemListMessage();
            case 2:
                return new Builder(null);
            case 3:
                Object[] objectsInfo = {"", ProtoItem.class};
                ItemListMessage itemListMessage = DEFAULT_INSTANCE;
                return new MessageInfo(itemListMessage, "", objectsInfo);
            case 4:
                return DEFAULT_INSTANCE;
            case 5:
                // Double-checked locking: PARSER is volatile, so a thread that sees it non-null
                // sees a fully built parser, and the lock lets only one thread create it.
                MessageMarker<ItemListMessage> messageMarker = PARSER;
                if (messageMarker == null) {
                    synchronized (ItemListMessage.class) {
                        messageMarker = PARSER;
                        if (messageMarker == null) {
                            messageMarker = new ProtoBase.DefaultParser<>(DEFAULT_INSTANCE);
                            PARSER = messageMarker;
                        }
                    }
                }
                return messageMarker;
            case 6:
                return (byte) 1;
            case 7:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    /**
     * Returns the stored list itself rather than a copy.
     */
    public final List<ProtoItem> getItemsList() {
        return this.items;
    }
}
