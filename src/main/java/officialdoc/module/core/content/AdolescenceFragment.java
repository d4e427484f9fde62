package officialdoc.module.core.content;

/** The documents of the 青春期 (adolescence) tab. */
public class AdolescenceFragment extends DocListFragment {

    public AdolescenceFragment() {
        super("adolescence");
    }
}
