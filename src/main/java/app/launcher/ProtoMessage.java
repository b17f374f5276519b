/*
 * A protobuf-lite style message with a name and a list of ProtoItem, whose behaviour is reached
 * through dynamicMethod. The argument minus one indexes MethodToInvoke.ORDINAL_MAP, and the mapped
 * case returns a new message, a new Builder, schema info, the shared default instance or a lazily
 * built parser. The static block creates and registers the default instance when the class is
 * initialized.
 */
package app.launcher;

public final class ProtoMessage extends ProtoBase<ProtoMessage, ProtoMessage.Builder> implements ValueProvider2 {
	private static volatile MessageMarker<ProtoMessage> PARSER;
	private static final ProtoMessage DEFAULT_INSTANCE;
	private int bitField0;
	private String name = "";
	private ProtoList<ProtoItem> items = (ProtoList<ProtoItem>) (ProtoList) ProtoArrayList.EMPTY;

	public static ProtoMessage getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	@Override
	public final Object dynamicMethod(
			int accessFlags,
			Object arg0,
			Object arg1
	) {
		switch (MethodToInvoke.ORDINAL_MAP[accessFlags - 1]) {
			case 1:
				return new ProtoMessage();
			case 2:
				return new Builder((MethodToInvoke) null);
			case 3:
				return new MessageInfo(
						DEFAULT_INSTANCE,
						"",
						new Object[]{
								"",
								"",
								"",
								ProtoItem.class
						}
				);
			case 4:
				return DEFAULT_INSTANCE;
			case 5: {
				// Double-checked locking: PARSER is volatile, so a thread that sees it non-null
				// sees a fully built parser, and the lock ensures only one is created.
				MessageMarker<ProtoMessage> messageMarker = PARSER;
				if (messageMarker == null) {
					synchronized (ProtoMessage.class) {
						messageMarker = PARSER;
						if (messageMarker == null) {
							PARSER = messageMarker = new ProtoBase.DefaultParser<>(DEFAULT_INSTANCE);
						}
					}
				}
				return messageMarker;
			}
			case 6:
				return (byte) 1;
			case 7:
				return null;
		}
		// Ordinals that match no case end up here.
		throw new UnsupportedOperationException();
	}

	static {
		ProtoMessage defaultInstance = new ProtoMessage();
		DEFAULT_INSTANCE = defaultInstance;
		registerDefaultInstance(ProtoMessage.class, defaultInstance);
	}

	public static final class Builder extends ProtoBase.BaseBuilder<ProtoMessage, Builder> implements ValueProvider2 {
		public Builder(MethodToInvoke builder) {
			super(ProtoMessage.getDefaultInstance());
		}
	}
}
