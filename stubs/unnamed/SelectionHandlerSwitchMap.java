package unnamed;

/**
 * Stands in for the compiler's when-maps over HandleType that SelectionManager and
 * TextFieldSelectionManager switch on (SelectionStart 1, SelectionEnd 2, Cursor 3).
 */
final class SelectionHandlerSwitchMap {
    static final int[] $SwitchMap$unnamed$HandleType = new int[HandleType.values().length];

    static {
        $SwitchMap$unnamed$HandleType[HandleType.SelectionStart.ordinal()] = 1;
        $SwitchMap$unnamed$HandleType[HandleType.SelectionEnd.ordinal()] = 2;
        $SwitchMap$unnamed$HandleType[HandleType.Cursor.ordinal()] = 3;
    }
}

final class FieldSelectionSwitchMap {
    static final int[] $SwitchMap$unnamed$HandleType = SelectionHandlerSwitchMap.$SwitchMap$unnamed$HandleType;
}
