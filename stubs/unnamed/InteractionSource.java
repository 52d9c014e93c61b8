package unnamed;

/** Stands in for compose-ui's ResolvedTextDirection, which way a selection handle points. */
public enum InteractionSource {
    Ltr,
    Rtl
}
