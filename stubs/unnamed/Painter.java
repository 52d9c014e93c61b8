package unnamed;

/** compose-ui's Modifier under the name some decompiled screens give it; every Modifier of the stand-in is one. */
public interface Painter extends Modifier {
    @Override
    default Painter then(Modifier other) {
        Modifier m = Modifiers.join(this, other);
        return m instanceof Painter ? (Painter) m : this;
    }
}
