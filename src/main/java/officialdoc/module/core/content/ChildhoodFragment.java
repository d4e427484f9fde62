package officialdoc.module.core.content;

/** The documents of the 童年期 (childhood) tab. */
public class ChildhoodFragment extends DocListFragment {

    public ChildhoodFragment() {
        super("childhood");
    }
}
