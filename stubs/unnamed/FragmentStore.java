package unnamed;

import java.util.ArrayList;
import java.util.List;

/** Stands in for androidx.fragment FragmentStore: the fragments a manager holds, in the order added. */
public final class FragmentStore {
    final List<Fragment> added = new ArrayList<>();

    public List<Fragment> getFragments() {
        return new ArrayList<>(added);
    }
}
