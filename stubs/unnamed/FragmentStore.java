package unnamed;

import java.util.ArrayList;
import java.util.List;

/** Stands in for androidx.fragment FragmentStore: the fragments a manager holds, in the order added. */
public final class FragmentStore {
    final List<ErrorInfo> added = new ArrayList<>();

    public List<ErrorInfo> getFragments() {
        return new ArrayList<>(added);
    }
}
