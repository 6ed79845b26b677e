/*
 * Maps each MethodKind constant to a case number from 1 to 7, using the constant minus one as the
 * index. Each NoSuchFieldError catch lets the class still load when a constant is absent at
 * runtime, leaving that slot at 0.
 */
package unnamed;

public final class EnumSwitchMap {
	public static final int[] ordinalMap = new int[ProtoMessage.MethodKind.values().length];

	static {
		try {
			ordinalMap[ProtoMessage.MethodKind.CREATE_INSTANCE - 1] = 1;
		} catch (NoSuchFieldError ex) {
		}
		try {
			ordinalMap[ProtoMessage.MethodKind.CREATE_BUILDER - 1] = 2;
		} catch (NoSuchFieldError ex) {
		}
		try {
			ordinalMap[ProtoMessage.MethodKind.BUILD_INFO - 1] = 3;
		} catch (NoSuchFieldError ex) {
		}
		try {
			ordinalMap[ProtoMessage.MethodKind.DEFAULT_INSTANCE - 1] = 4;
		} catch (NoSuchFieldError ex) {
		}
		try {
			ordinalMap[ProtoMessage.MethodKind.PARSER - 1] = 5;
		} catch (NoSuchFieldError ex) {
		}
		try {
			ordinalMap[ProtoMessage.MethodKind.GET_INITIALIZED - 1] = 6;
		} catch (NoSuchFieldError ex) {
		}
		try {
			ordinalMap[ProtoMessage.MethodKind.SET_INITIALIZED - 1] = 7;
		} catch (NoSuchFieldError ex) {
		}

	}
}
