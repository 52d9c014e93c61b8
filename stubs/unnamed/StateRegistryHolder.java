package unnamed;

/** Stands in for the second interface of androidx.core's ComponentActivity (a marker here). */
public interface StateRegistryHolder {
}
